// Stand-in for Play services' minified BitmapDescriptorFactory: a(int) is fromResource.
package com.google.android.gms.maps.model;

public class b extends BitmapDescriptorFactory {
    public static BitmapDescriptor a(int resId) {
        return fromResource(resId);
    }
}
