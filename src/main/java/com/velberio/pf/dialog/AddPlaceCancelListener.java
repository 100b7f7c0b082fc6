/*
 * Cancel button listener for AddPlaceDialog; it only dismisses the clicked dialog, so nothing is
 * sent.
 */
package com.velberio.pf.dialog;

import android.content.DialogInterface;

class AddPlaceCancelListener implements DialogInterface.OnClickListener{
    final AddPlaceDialog owner;

    AddPlaceCancelListener(AddPlaceDialog owner){
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which){
        dialog.dismiss();
    }
}
