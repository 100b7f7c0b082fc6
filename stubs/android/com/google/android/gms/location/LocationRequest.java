// Stand-in for Play services' LocationRequest: interval, fastest interval (ms) and priority.
package com.google.android.gms.location;

public class LocationRequest {
    long interval;
    long fastestInterval;
    int priority;

    public void a(long interval) {
        this.interval = interval;
    }

    public void b(long fastestInterval) {
        this.fastestInterval = fastestInterval;
    }

    public void a(int priority) {
        this.priority = priority;
    }
}
