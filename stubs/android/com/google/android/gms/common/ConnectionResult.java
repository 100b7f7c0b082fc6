// Stand-in for Play services' ConnectionResult: the outcome of a failed connection.
package com.google.android.gms.common;

public class ConnectionResult {
    @Override
    public String toString() {
        return "ConnectionResult{}";
    }
}
