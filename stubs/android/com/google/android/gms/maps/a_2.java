// Stand-in for Play services' minified CameraUpdate, the type the factory returns.
package com.google.android.gms.maps;

public class a_2 extends CameraUpdate {
}
