package com.velberio.pf.util;

import com.google.android.gms.maps.model.LatLng;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.util.ArrayList;

/**
 * Reads the points of a route from a directions XML document: each step's start, the points of its
 * encoded polyline, and its end.
 */
public class RouteParser {

    public ArrayList<LatLng> parse(Document doc) {
        ArrayList<LatLng> points = new ArrayList<LatLng>();
        // Every step in the document, in document order, whatever route or leg it sits in.
        NodeList steps = doc.getElementsByTagName("step");
        for (int i = 0; i < steps.getLength(); i++) {
            Element step = (Element) steps.item(i);
            // Start and end are added around the decoded points, in this order, so points can
            // repeat.
            points.add(location(step, "start_location"));
            decodePolyline(text(step, "points"), points);
            points.add(location(step, "end_location"));
        }
        return points;
    }

    /** Drops the parsed tree once its points have been drawn. */
    public void release(Document doc) {
        // A released document has no root, so a second call does nothing.
        if (doc.getDocumentElement() != null) {
            doc.removeChild(doc.getDocumentElement());
        }
    }

    private static String text(Element parent, String tag) {
        // Uses the first match among all descendants, trimmed; a missing tag throws.
        return parent.getElementsByTagName(tag).item(0).getTextContent().trim();
    }

    private static LatLng location(Element step, String tag) {
        Element location = (Element) step.getElementsByTagName(tag).item(0);
        return new LatLng(Double.parseDouble(text(location, "lat")), Double.parseDouble(text(location, "lng")));
    }

    /** Google's encoded polyline: zig-zag deltas of 1e-5 degrees in 5-bit chunks offset by 63. */
    private static void decodePolyline(String encoded, ArrayList<LatLng> points) {
        int index = 0;
        int lat = 0;
        int lng = 0;
        // Each pair is a lat and lng delta in 1e-5 degrees added to running totals; a truncated
        // string throws.
        while (index < encoded.length()) {
            int[] delta = new int[2];
            for (int k = 0; k < 2; k++) {
                int shift = 0;
                int result = 0;
                int chunk;
                do {
                    // A chunk of 0x20 or more carries a continuation bit, and each chunk adds 5
                    // bits above the last.
                    chunk = encoded.charAt(index++) - 63;
                    result |= (chunk & 0x1f) << shift;
                    shift += 5;
                } while (chunk >= 0x20);
                // Zig-zag: an odd result is negative, so 3 gives -2 and 4 gives 2.
                delta[k] = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
            }
            lat += delta[0];
            lng += delta[1];
            // Totals of 1077690 and 10670090 give 10.7769, 106.7009.
            points.add(new LatLng(lat / 1e5, lng / 1e5));
        }
    }
}
