/*
 * Cancel button listener for AreaSelectDialog; it only dismisses the clicked dialog and leaves the
 * owner's state untouched.
 */
package com.velberio.pf.dialog;

import android.content.DialogInterface;

class AreaCancelListener implements DialogInterface.OnClickListener{
    final AreaSelectDialog owner;

    AreaCancelListener(AreaSelectDialog owner){
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which){
        dialog.dismiss();
    }
}
