package com.velberio.pf.util;

import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;

import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Fetches a route as directions XML off the UI thread and hands the parsed Document (null when
 * the fetch fails) to the handler in msg.obj.
 */
public class DirectionsTask extends AsyncTask {
    /** The directions service; the system property points it elsewhere. */
    private static String baseUrl = System.getProperty("pf.directions.base",
            "https://maps.googleapis.com/maps/api/directions/xml");

    private Handler handler;
    private LatLng src;
    private LatLng des;
    private String mode;

    public DirectionsTask(Handler handler, LatLng src, LatLng des, String mode) {
        this.handler = handler;
        this.src = src;
        this.des = des;
        this.mode = mode;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The points' fields and mode are appended unescaped, so mode must already be URL-safe.
        String url = baseUrl + "?origin=" + src.a + "," + src.b + "&destination=" + des.a + "," + des.b
                + "&sensor=false&units=metric&mode=" + mode;
        // The stream closes on every path. Any failure, in the network or in parsing, gives null
        // rather than an exception.
        try (InputStream in = new URL(url).openStream()) {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
        } catch (Exception e) {
            Log.e("directions", String.valueOf(e));
            return null;
        }
    }

    @Override
    protected void onPostExecute(Object doc) {
        // Runs on the UI thread. what is always 0, and the handler must accept a null obj.
        handler.sendMessage(handler.obtainMessage(0, doc));
    }
}
