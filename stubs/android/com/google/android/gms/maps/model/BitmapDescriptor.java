// Stand-in for Play services' BitmapDescriptor: a marker icon, here a drawable resource id.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    public final int resId;

    public BitmapDescriptor(int resId) {
        this.resId = resId;
    }
}
