// Stand-in for Play services' Marker under its real name; the map hands out Markers, so either name fits.
package com.google.android.gms.maps.model;

public class Marker extends f {
}
