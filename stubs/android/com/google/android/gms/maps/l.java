// Stand-in for Play services' minified OnMapLongClickListener.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public interface l {
    void a(LatLng point);
}
