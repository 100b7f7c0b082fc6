/*
 * Handles marker taps on the map. Every tap first hides the new-place panel, calls a() on any
 * route line and drops the pending new-place marker. A "temp" marker then clears the area
 * selection. A "place" marker becomes the selected destination, with a highlighted icon chosen by
 * serviceType. destinationMarker and infoWindowShown are shared with InfoWindowClickListener and
 * RouteHandler; RouteHandler uses destinationMarker as one end of the route.
 */
package com.velberio.pf.activity;

import android.util.Log;

import com.velberio.pf.R;
import com.velberio.pf.util.MapUtils;
import com.velberio.pf.util.ServiceType;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;

class MarkerClickListener implements GoogleMap.OnMarkerClickListener {
    final MainActivity activity;

    MarkerClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        MapUtils.hideView(activity.activity.findViewById(R.id.linear_new_part));
        if (activity.routeLine != null) {
            activity.routeLine.a();
        }
        if (activity.newPlaceMarker != null) {
            activity.newPlaceMarker.a();
            // Nulling the field matters because SearchResultClickListener checks newPlaceMarker
            // for null before replacing it.
            activity.newPlaceMarker = null;
        }
        if (marker.c().equals("temp")) {
            activity.areaMarker.a();
            activity.areaMarker = null;
            activity.areaLocation = null;
            // Returning false leaves this tap to the map's default marker handling; every other
            // path returns true and consumes the tap.
            return false;
        } else {
            // Markers whose c() string is neither "temp" nor "place" get only the clean-up above,
            // and their tap is consumed.
            if (marker.c().equals("place")) {
                try {
                    // The first place picked gets the selected icon for the current service type
                    // and becomes the destination; infoWindowShown tracks whether its info window is
                    // open.
                    if (activity.destinationMarker == null) {
                        // Only PARKING and RESCUE change the icon; any other serviceType leaves
                        // the marker's icon as it is.
                        if (activity.serviceType == ServiceType.PARKING) {
                            marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_selparking_32));
                        } else if (activity.serviceType == ServiceType.RESCUE) {
                            marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_selrescue_32));
                        }
                        marker.d();
                        activity.destinationMarker = marker;
                        activity.infoWindowShown = true;
                        activity.moveCamera(marker.b());
                    } else if (activity.destinationMarker.equals(marker)) {
                        // Clicking the selected place again toggles its info window
                        if (activity.infoWindowShown) {
                            marker.e();
                            activity.infoWindowShown = false;
                        } else {
                            marker.d();
                            activity.infoWindowShown = true;
                        }
                    } else {
                        if (activity.serviceType == ServiceType.PARKING) {
                            marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_selparking_32));
                        } else if (activity.serviceType == ServiceType.RESCUE) {
                            marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_selrescue_32));
                        }
                        marker.d();
                        activity.infoWindowShown = true;
                        activity.moveCamera(marker.b());
                        // The old destination's icon is swapped back before destinationMarker is
                        // reassigned, because after that line only the new marker is referenced.
                        activity.destinationMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_parking_24));
                        activity.destinationMarker = marker;
                    }
                } catch (Exception e) {
                    // A failure while changing icons is only logged, and the tap is still consumed
                    // by the return below.
                    Log.e("setIconMarker", e.getMessage());
                }
            }
        }
        return true;
    }
}
