/*
 * OK button listener for AddPlaceDialog that hands the click to the owner's submit, which sends
 * the filled form.
 */
package com.velberio.pf.dialog;

import android.content.DialogInterface;

class AddPlaceOkListener implements DialogInterface.OnClickListener{
    final AddPlaceDialog owner;

    AddPlaceOkListener(AddPlaceDialog owner){
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which){
        owner.submit();
    }
}
