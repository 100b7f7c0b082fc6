// Stand-in for Play services' minified CameraUpdateFactory.
package com.google.android.gms.maps;

public class b extends CameraUpdateFactory {
}
