/*
 * Handles a plain tap on the map by clearing the map's temporary state and then setting the
 * location marker at the tapped point. It hides the new-place panel, calls a() on any drawn route
 * and drops the selected destination. It also calls a() on any pending new-place marker and
 * forgets it, then hands the point to setLocationMarker.
 */
package com.velberio.pf.activity;

import com.velberio.pf.R;
import com.velberio.pf.util.MapUtils;
import com.google.android.gms.maps.model.LatLng;

class MapClickHandler implements com.google.android.gms.maps.k {
    final  MainActivity activity;

    MapClickHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(LatLng latLng) {
        // hide divide bar
        MapUtils.hideView(activity.activity.findViewById(R.id.linear_new_part));

        // remove the drawn route
        if (activity.routeLine != null) {
            activity.routeLine.a();
        }

        // remove selected destination info
        if (activity.destinationMarker != null) {
            activity.destinationMarker = null;
        }

        // remove new marker info
        if (activity.newPlaceMarker != null) {
            activity.newPlaceMarker.a();
            activity.newPlaceMarker = null;
        }

        activity.setLocationMarker(latLng, false, false);
    }
}
