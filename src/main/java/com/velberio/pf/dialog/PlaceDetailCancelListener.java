/*
 * Cancel button listener for PlaceDetailDialog; it only dismisses the detail dialog.
 */
package com.velberio.pf.dialog;

import android.content.DialogInterface;

class PlaceDetailCancelListener implements DialogInterface.OnClickListener{
    final PlaceDetailDialog owner;

    PlaceDetailCancelListener(PlaceDetailDialog owner){
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which){
        dialog.dismiss();
    }
}
