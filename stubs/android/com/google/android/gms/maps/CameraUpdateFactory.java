// Stand-in for Play services' CameraUpdateFactory: builds camera changes.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public class CameraUpdateFactory {
    public static a_2 newLatLng(LatLng target) {
        return a(target, Float.NaN);
    }

    public static a_2 a(float zoom) {
        return a(null, zoom);
    }

    public static a_2 a(LatLng target) {
        return newLatLng(target);
    }

    public static a_2 a(LatLng target, float zoom) {
        a_2 update = new a_2();
        update.target = target;
        update.zoom = zoom;
        return update;
    }

    public static a_2 newLatLngBounds(LatLngBounds bounds, int paddingPx) {
        a_2 update = new a_2();
        update.bounds = bounds;
        update.padding = paddingPx;
        return update;
    }
}
