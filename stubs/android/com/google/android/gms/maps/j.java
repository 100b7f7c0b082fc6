// Stand-in for Play services' minified OnInfoWindowClickListener.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.f;

public interface j {
    void a(f marker);
}
