// Stand-in for Play services' minified OnMapReadyCallback.
package com.google.android.gms.maps;

public interface o {
    void a(GoogleMap map);
}
