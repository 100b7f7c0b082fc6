// Stand-in for Play services' CameraUpdateFactory: builds camera changes.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public class CameraUpdateFactory {
    public static CameraUpdate newLatLng(LatLng target) {
        return a(target, Float.NaN);
    }

    public static CameraUpdate a(float zoom) {
        return a(null, zoom);
    }

    public static CameraUpdate a(LatLng target, float zoom) {
        CameraUpdate update = new CameraUpdate();
        update.target = target;
        update.zoom = zoom;
        return update;
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int paddingPx) {
        CameraUpdate update = new CameraUpdate();
        update.bounds = bounds;
        update.padding = paddingPx;
        return update;
    }
}
