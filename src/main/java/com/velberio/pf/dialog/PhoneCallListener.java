/*
 * Opens the phone dialer with a place's number when the phone icon in PlaceDetailDialog is tapped.
 * The number comes from place.description, the same field the detail dialog shows in its phone
 * row.
 */
package com.velberio.pf.dialog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class PhoneCallListener implements View.OnClickListener{
    final PlaceDetailDialog owner;

    PhoneCallListener(PlaceDetailDialog owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View view){
        // An empty value, a single space or "0" means there is no number, so the tap does nothing.
        if(owner.place.description.equals("") || owner.place.description.equals(" ") || owner.place.description.equals("0")){
            return;
        }

        // Only the part before the first '-' is dialed.
        String callingNumber = owner.place.description;
        if(callingNumber.contains("-")){
            callingNumber = callingNumber.substring(0, callingNumber.indexOf("-"));
        }
        // ACTION_DIAL only pre-fills the dialer; for example, "123-456" opens it showing "123",
        // and the user still places the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", callingNumber, null));
        owner.activity.startActivity(intent);
    }
}
