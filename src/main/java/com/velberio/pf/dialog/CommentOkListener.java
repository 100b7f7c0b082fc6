/*
 * OK button listener for CommentDialog that calls submitComment, which sends the typed text and
 * the last rating set on the bar.
 */
package com.velberio.pf.dialog;

import android.content.DialogInterface;

class CommentOkListener implements DialogInterface.OnClickListener{
    final CommentDialog owner;

    CommentOkListener(CommentDialog owner){
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which){
        owner.submitComment();
    }
}
