/*
 * Neutral OK listener for the booking alert; it dismisses that alert and does nothing else.
 */
package com.velberio.pf.dialog;

import android.content.DialogInterface;

class BookingOkListener implements DialogInterface.OnClickListener{
    final BookingListener owner;

    BookingOkListener(BookingListener owner){
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which){
        dialog.dismiss();
    }
}
