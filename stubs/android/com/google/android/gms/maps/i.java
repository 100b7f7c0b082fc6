// Stand-in for Play services' minified InfoWindowAdapter: a(marker) the whole window, b(marker) its contents.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.Marker;

public interface i {
    View a(Marker marker);

    View b(Marker marker);
}
