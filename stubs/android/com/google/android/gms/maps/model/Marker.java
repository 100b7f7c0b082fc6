// Stand-in for Play services' Marker: an icon at a position on the stand-in map, shown as an ImageView
// (tagged with the marker, its title as content description) that can open one info window.
package com.google.android.gms.maps.model;

import android.widget.ImageView;

import com.google.android.gms.maps.GoogleMap;

public class Marker {
    private GoogleMap map;
    private ImageView view;
    private LatLng position;
    private String title;
    private boolean draggable;

    /** Called by the map when it adds this marker. */
    public void attach(GoogleMap map, MarkerOptions options) {
        this.map = map;
        position = options.position;
        view = new ImageView(map.view.getContext());
        view.setTag(this);
        setIcon(options.icon);
    }

    /** The icon view on the map. */
    public ImageView getView() {
        return view;
    }

    public void a() {
        map.remove(this);
    }

    public void a(String title) {
        this.title = title;
        view.setContentDescription(title);
    }

    public String c() {
        return title;
    }

    public void a(boolean draggable) {
        // Stored only: markers here never drag, unlike Play services.
        this.draggable = draggable;
    }

    public LatLng b() {
        return position;
    }

    public void d() {
        map.showInfoWindow(this);
    }

    public void e() {
        map.hideInfoWindow(this);
    }

    public void setIcon(BitmapDescriptor icon) {
        if (icon != null) {
            view.setImageResource(icon.resId);
        }
    }
}
