/*
 * Cancel button listener for FacebookLoginDialog; it dismisses the clicked dialog, which is the
 * inner one that show builds.
 */
package com.velberio.pf.dialog;

import android.content.DialogInterface;

class FacebookCancelListener implements DialogInterface.OnClickListener{
    final FacebookLoginDialog owner;

    FacebookCancelListener(FacebookLoginDialog owner){
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which){
        dialog.dismiss();
    }
}
