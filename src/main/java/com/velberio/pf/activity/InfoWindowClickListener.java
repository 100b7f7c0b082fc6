/*
 * Handles taps on a marker's info window. It hides the new-place panel, looks up the SavedPlace
 * mapped to the marker in markerPlaces and branches on the marker's c() string. For "place" it
 * opens a detail dialog. For "new" it opens the add-place dialog prefilled with newAddress, but
 * only when an account is signed in.
 */
package com.velberio.pf.activity;

import android.widget.EditText;
import android.widget.Toast;

import com.velberio.pf.R;
import com.velberio.pf.dialog.AddPlaceDialog;
import com.velberio.pf.dialog.PlaceDetailDialog;
import com.velberio.pf.model.SavedPlace;
import com.velberio.pf.util.MapUtils;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

class InfoWindowClickListener implements GoogleMap.OnInfoWindowClickListener {
    final MainActivity activity;

    InfoWindowClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        MapUtils.hideView(activity.activity.findViewById(R.id.linear_new_part));
        SavedPlace place = activity.markerPlaces.get(marker);
        // Markers with no entry in markerPlaces are ignored, so tapping their info window does
        // nothing beyond hiding the panel.
        if (place != null) {
            if (marker.c().equals("place")) {
                // The detail dialog opens even without a sign-in; the toast shown afterwards only
                // says that commenting needs one.
                new PlaceDetailDialog(activity.activity, place, activity.signedInAccount).show();
                marker.e();
                // infoWindowShown is set to false alongside the e() call, keeping it in step with
                // the toggle in MarkerClickListener.
                activity.infoWindowShown = false;
                if(activity.signedInAccount == null){
                    Toast.makeText(activity.activity, R.string.toast_please_sign_to_comment, Toast.LENGTH_LONG).show();
                }
            } else if (marker.c().equals("new")) {
                if (activity.signedInAccount == null) {
                    Toast.makeText(activity.getBaseContext(), R.string.toast_please_sign_in, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The new place's position comes from newPlaceMarker, which must be set when a "new"
                // marker is clicked.
                AddPlaceDialog dialog = new AddPlaceDialog(activity.activity, activity.signedInAccount, activity.newPlaceMarker.b());
                // newAddress and newPlaceMarker are both set by SearchResultClickListener from the
                // same picked search result, so the dialog's position and prefilled address match.
                dialog.show();
                ((EditText) dialog.view.findViewById(R.id.dlg_add_new_address)).setText(activity.newAddress);
            }
        }
    }
}
