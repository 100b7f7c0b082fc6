/*
 * Dispatches clicks from the map screen's buttons by view id, reading and writing MainActivity's
 * shared state. The buttons clear the search or new-address input, recenter on the current
 * location, request a route from the current location to the selected destination, open the
 * add-place dialog for the long-pressed point, or toggle both panes. The route and add-place cases
 * depend on state set elsewhere: destinationMarker on the activity, and newPlaceMarker and
 * newAddress from GeocodeResultHandler. Ids that match no case leave the switch with no effect.
 */
package com.velberio.pf.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.velberio.pf.R;
import com.velberio.pf.dialog.AddPlaceDialog;
import com.velberio.pf.util.MapUtils;
import com.google.android.gms.maps.model.LatLng;

class MapButtonClickListener implements View.OnClickListener {
    final  MainActivity activity;

    MapButtonClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_clear_text:
                activity.searchInput.setText("");
                break;
            case R.id.set_to_cur:
                activity.firstFix = true;
                activity.moveCamera(activity.currentLocation);

                if (activity.routeLine != null)
                    activity.routeLine.a();
                break;
            case R.id.show_route:
                // Both ends are needed; without a current location or a selected destination a
                // toast asks the user to pick a place and no route is requested.
                if (activity.currentLocation == null || activity.destinationMarker == null) {
                    Toast.makeText(activity.activity, R.string.toast_pls_select_place, Toast.LENGTH_LONG).show();
                } else {
                    if (activity.routeLine != null)
                        activity.routeLine.a();

                    if (activity.destinationMarker != null) {
                        // show dialog while waiting
                        MapUtils.showProgressDialog(activity.activity);
                        activity.destinationMarker.e();
                        activity.infoWindowShown = false;

                        // currentLocation exposes getLatitude and getLongitude, so it is converted
                        // into a LatLng here before being passed to drawRoute with the destination
                        // marker's b() value.
                        activity.drawRoute(new LatLng(activity.currentLocation.getLatitude(), activity.currentLocation.getLongitude()), activity.destinationMarker.b());
                    }
                }
                break;
            case R.id.imgbtn_clear_text:
                activity.newParkAddressInput.setText("");
                break;
            case R.id.imgbtn_show_new_dialog:
                // Uses the marker from a long press, so newPlaceMarker must be set before this button
                // is shown.
                AddPlaceDialog dialog = new AddPlaceDialog(activity.activity, activity.signedInAccount, activity.newPlaceMarker.b());
                dialog.show();
                // The address field is looked up and prefilled after show(), using the address
                // GeocodeResultHandler stored for the same long press.
                EditText newAddressInput = (EditText) dialog.view.findViewById(R.id.dlg_add_new_address);
                newAddressInput.setText(activity.newAddress);
                break;
            case R.id.imgbtn_hide_panes:
                LinearLayout bottomPane = (LinearLayout) activity.findViewById(R.id.bottom_pane);
                LinearLayout topPane = (LinearLayout) activity.findViewById(R.id.top_pane);
                ImageButton hideUnhideBtn = (ImageButton) activity.findViewById(R.id.imgbtn_hide_panes);

                // Each tap hides or shows both panes and switches the icon.
                if (activity.panesShown) {
                    MapUtils.hideView(bottomPane);
                    MapUtils.hideView(topPane);
                    hideUnhideBtn.setImageResource(R.drawable.ic_expand_panes_24);
                    // panesShown is the only record of the pane state; the views' visibility is
                    // never read back, so the flag must change together with the views.
                    activity.panesShown = false;
                } else {
                    MapUtils.showView(bottomPane);
                    MapUtils.showView(topPane);
                    hideUnhideBtn.setImageResource(R.drawable.ic_collapse_panes_24);
                    activity.panesShown = true;
                }
                break;
        }
    }
}
