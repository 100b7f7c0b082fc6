// Stand-in for Play services' PolylineOptions: width, colour and points of a polyline to add.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptions {
    float width = 10;
    int color = 0xff000000;
    final List<LatLng> points = new ArrayList<>();

    public PolylineOptions a(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions add(LatLng point) {
        points.add(point);
        return this;
    }
}
