// Stand-in for Play services' minified OnMapClickListener.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public interface k {
    void a(LatLng point);
}
