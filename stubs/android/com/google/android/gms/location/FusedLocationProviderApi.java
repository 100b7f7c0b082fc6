// Stand-in for Play services' FusedLocationProviderApi: location updates straight from the framework's GPS
// provider.
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.n;

public class FusedLocationProviderApi {
    public void a(n client, LocationRequest request, g listener) {
        LocationManager manager = (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.interval, 0f, listener::a, Looper.getMainLooper());
    }
}
