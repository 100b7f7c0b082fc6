/*
 * Turns a LatLng given to execute into a single address string on a background thread and posts
 * it, or null, to the handler as the obj of message 0. The Geocoder is asked for one match, and
 * that match's address lines are joined in order.
 */
package com.velberio.pf.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Reverse-geocodes a point off the UI thread and hands its address lines, joined by ", ", to the
 * handler in msg.obj; null when nothing is found or the lookup fails.
 */
public class GeocodeTask extends AsyncTask {
    private Context context;
    private Handler handler;

    public GeocodeTask(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The point must be the first argument passed to execute.
        LatLng latLng = (LatLng) params[0];
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(latLng.a, latLng.b, 1);
            if (addresses == null || addresses.isEmpty()) {
                return null;
            }
            Address address = addresses.get(0);
            StringBuilder text = new StringBuilder();
            // The bound is inclusive because getMaxAddressLineIndex is an index: three lines give
            // "l0, l1, l2". With no lines it is -1, so the result is an empty string.
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                text.append(i == 0 ? "" : ", ").append(address.getAddressLine(i));
            }
            return text.toString();
        } catch (IOException e) {
            Log.e("geocode", String.valueOf(e));
            return null;
        }
    }

    @Override
    protected void onPostExecute(Object address) {
        // This runs on the UI thread, and the message is sent even when obj is null.
        handler.sendMessage(handler.obtainMessage(0, address));
    }
}
