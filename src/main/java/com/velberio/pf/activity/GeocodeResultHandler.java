/*
 * Receives the address that a reverse-geocoding task produced for a long-pressed point and turns
 * it into a pending new place on the map. MapLongClickHandler creates one handler per long press,
 * and the task delivers the address as the message's obj. A null or empty address shows a
 * no-connection toast. Any other address opens the new-place panel with the address filled in,
 * places a marker at the pressed point and records a SavedPlace holding only the address in
 * markerPlaces under that marker. MainActivity's newAddress and newPlaceMarker are overwritten on
 * each result.
 */
package com.velberio.pf.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.velberio.pf.R;
import com.velberio.pf.customcomponent.DelayAutoCompleteTextView;
import com.velberio.pf.util.MapUtils;
import com.velberio.pf.model.SavedPlace;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

class GeocodeResultHandler extends Handler {
    final MapLongClickHandler owner;
    final LatLng latLng;

    GeocodeResultHandler(MapLongClickHandler owner, LatLng latLng) {
        this.owner = owner;
        this.latLng = latLng;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            // The progress dialog opened by MapLongClickHandler is closed first, whatever the
            // result.
            MapUtils.dismissProgressDialog();
            // newAddress stays on the activity because MapButtonClickListener later copies it into
            // the add-place dialog.
            owner.activity.newAddress = (String) msg.obj;
            if (owner.activity.newAddress == null || owner.activity.newAddress.equals(""))
                Toast.makeText(owner.activity.getBaseContext(), R.string.db_no_connection, Toast.LENGTH_LONG).show();
            else {
                // show the new place panel
                View panel = owner.activity.activity.findViewById(R.id.linear_new_part);
                MapUtils.showView(panel);

                DelayAutoCompleteTextView inputAddress = (DelayAutoCompleteTextView) owner.activity.activity.findViewById(R.id.new_park_address);
                inputAddress.setText(owner.activity.newAddress);

                // remove the old marker
                if (owner.activity.newPlaceMarker != null)
                    owner.activity.newPlaceMarker.a();

                // add the new marker
                MarkerOptions options = new MarkerOptions();
                options.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_newparking_24));

                // The marker goes at the latLng captured when the handler was built, not at a
                // position derived from the address.
                owner.activity.newPlaceMarker = owner.activity.googleMap.a(options.position(latLng));
                owner.activity.newPlaceMarker.a("new");
                owner.activity.newPlaceMarker.a(true);

                // store info
                SavedPlace place = new SavedPlace();
                place.address = owner.activity.newAddress;
                // The map is keyed by the marker object itself, so later lookups need this exact
                // marker instance.
                owner.activity.markerPlaces.put(owner.activity.newPlaceMarker, place);
                owner.activity.newPlaceMarker.d();
            }
        } catch (Exception e) {
            // Any exception, such as a missing view or a failed cast, is printed and the message
            // is dropped without further UI change.
            e.printStackTrace();
        }
    }
}
