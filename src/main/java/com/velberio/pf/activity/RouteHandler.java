/*
 * Receives a route Document, parses it with RouteParser into a list of points and adds them as a
 * polyline stored in MainActivity.routeLine. It then fits the camera around destinationMarker and
 * currentMarker. Any exception is caught and printed, so a route that fails to parse leaves no
 * line but does not crash the handler.
 */
package com.velberio.pf.activity;

import android.os.Handler;
import android.os.Message;

import com.velberio.pf.R;
import com.velberio.pf.util.MapUtils;
import com.velberio.pf.util.RouteParser;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;

class RouteHandler extends Handler {
    final MainActivity activity;

    RouteHandler(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void handleMessage(Message message) {
        try {
            MapUtils.clearRoutes();
            // A null message does nothing beyond the clearRoutes call above.
            if (message != null) {
                Document doc = (Document) message.obj;
                RouteParser parser = new RouteParser();
                ArrayList<LatLng> routeList = parser.parse(doc);
                PolylineOptions options = new PolylineOptions().a(15.0f).color(activity.getResources().getColor(R.color.additional_color));
                for (int i = 0; i < routeList.size(); i++) {
                    options.add(routeList.get(i));
                }
                // routeLine is the field MarkerClickListener calls a() on when any marker is
                // tapped.
                activity.routeLine = activity.googleMap.a(options);
                // The document is released only after every point has been copied into the
                // options.
                parser.release(doc);
                MapUtils.clearRoutes();
                // Fit the camera to both ends of the route
                List<Marker> edges = new ArrayList<>();
                edges.add(activity.destinationMarker);
                edges.add(activity.currentMarker);
                CameraUpdate bound = MapUtils.buildCameraUpdate(edges);
                // buildCameraUpdate can return null, in which case the camera stays where it is.
                if (bound != null) {
                    activity.googleMap.b(bound);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
