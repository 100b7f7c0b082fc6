/*
 * Handles the detail dialog's add-comment button by opening a CommentDialog for the same activity,
 * place and account that the owning PlaceDetailDialog holds. It reads those fields directly from
 * the owner, so the owner's constructor must have set them.
 */
package com.velberio.pf.dialog;

import android.content.DialogInterface;

import com.velberio.pf.R;

class AddCommentListener implements DialogInterface.OnClickListener{
    final PlaceDetailDialog owner;

    AddCommentListener(PlaceDetailDialog owner){
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which){
        CommentDialog commentDialog = new CommentDialog(owner.activity, owner.place, owner.account);
        owner.view = owner.activity.getLayoutInflater().inflate(R.layout.dialog_parkerplace_detail, null);
        commentDialog.show();
    }
}
