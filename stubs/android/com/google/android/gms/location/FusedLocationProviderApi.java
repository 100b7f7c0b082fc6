// Stand-in for Play services' FusedLocationProviderApi: location updates straight from the framework's GPS
// provider.
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;
import android.location.LocationListener;
import android.os.Looper;

import com.google.android.gms.common.api.n;

import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderApi {
    /** One framework listener per app listener, so a new request replaces the old one. */
    private final Map<g, LocationListener> listeners = new HashMap<>();

    public void a(n client, LocationRequest request, g listener) {
        LocationManager manager = (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        // Fastest interval and priority are ignored, unlike the fused provider.
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.interval, 0f,
                listeners.computeIfAbsent(listener, l -> l::a), Looper.getMainLooper());
    }

    /** removeLocationUpdates. */
    public void a(n client, g listener) {
        LocationListener removed = listeners.remove(listener);
        if (removed != null) {
            ((LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE)).removeUpdates(removed);
        }
    }
}
