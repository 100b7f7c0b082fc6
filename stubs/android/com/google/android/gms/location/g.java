// Stand-in for Play services' minified LocationListener.
package com.google.android.gms.location;

import android.location.Location;

public interface g {
    void a(Location location);
}
