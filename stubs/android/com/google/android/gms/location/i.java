// Stand-in for Play services' minified LocationServices: the location API token and the fused provider.
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

public class i {
    public static final Api a = new Api();
    public static final FusedLocationProviderApi b = new FusedLocationProviderApi();
}
