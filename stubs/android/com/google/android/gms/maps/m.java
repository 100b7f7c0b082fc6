// Stand-in for Play services' minified OnMarkerClickListener: true means the click was handled.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.f;

public interface m {
    boolean a(f marker);
}
