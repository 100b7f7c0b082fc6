/*
 * Cancel button listener for CommentDialog; it dismisses the dialog, so the typed comment and
 * rating are not sent.
 */
package com.velberio.pf.dialog;

import android.content.DialogInterface;

class CommentCancelListener implements DialogInterface.OnClickListener{
    final CommentDialog owner;

    CommentCancelListener(CommentDialog owner){
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which){
        dialog.dismiss();
    }
}
