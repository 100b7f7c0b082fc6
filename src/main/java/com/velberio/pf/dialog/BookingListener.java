/*
 * Handles the detail dialog's book button by showing a separate alert with a fixed "Info" title
 * and the dlg_detail_error_booking message; no request is sent. The alert's only button is a
 * BookingOkListener, which just closes it.
 */
package com.velberio.pf.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.velberio.pf.R;

class BookingListener implements DialogInterface.OnClickListener{
    final PlaceDetailDialog owner;

    BookingListener(PlaceDetailDialog owner){
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which){
        AlertDialog alert = new AlertDialog.Builder(owner.activity).create();
        alert.setTitle("Info");
        alert.setMessage(owner.activity.getResources().getString(R.string.dlg_detail_error_booking));
        alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new BookingOkListener(this));
        alert.show();
    }
}
