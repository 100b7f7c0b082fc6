// Stand-in for Play services' GoogleMap: only its real-name listener interfaces; the map itself is c.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.f;

public class GoogleMap {
    public interface OnMarkerClickListener extends m {
        boolean onMarkerClick(Marker marker);

        @Override
        default boolean a(f marker) {
            return onMarkerClick((Marker) marker);
        }
    }

    public interface OnInfoWindowClickListener extends j {
        void onInfoWindowClick(Marker marker);

        @Override
        default void a(f marker) {
            onInfoWindowClick((Marker) marker);
        }
    }
}
