// Stand-in for Play services' minified InfoWindowAdapter: a(marker) the whole window, b(marker) its contents.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.f;

public interface i {
    View a(f marker);

    View b(f marker);
}
