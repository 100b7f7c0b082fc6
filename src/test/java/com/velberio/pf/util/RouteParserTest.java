/*
 * Parses a two-step directions document built in memory and checks that RouteParser.parse returns
 * each step's start, its polyline's points and its end, and that release leaves the document with
 * no root element.
 */
package com.velberio.pf.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.android.gms.maps.model.LatLng;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;

public class RouteParserTest {

    @Test
    public void eachStepGivesItsStartItsDecodedPolylineAndItsEndAndReleaseEmptiesTheDocument() throws Exception {
        // The second step begins where the first ends and has an empty polyline, so both step
        // joins and empty steps are covered.
        String xml = "<DirectionsResponse><route><leg>"
                + step(38.5, -120.2, "_p~iF~ps|U_ulLnnqC_mqNvxq`@", 43.252, -126.453)
                + step(43.252, -126.453, "", 44.0, -127.0)
                + "</leg></route></DirectionsResponse>";
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        RouteParser parser = new RouteParser();

        List<LatLng> points = parser.parse(doc);
        // Seven points: step one's start, three polyline points and its end, then step two's start
        // and end; points shared at joins repeat rather than merge.
        assertEquals(List.of(new LatLng(38.5, -120.2), new LatLng(38.5, -120.2), new LatLng(40.7, -120.95),
                new LatLng(43.252, -126.453), new LatLng(43.252, -126.453),
                new LatLng(43.252, -126.453), new LatLng(44.0, -127.0)), points);
        parser.release(doc);
        assertNull(doc.getDocumentElement());
    }

    /**
     * End comes before polyline in this markup, while the expected output lists the polyline
     * points before the end.
     */
    private static String step(double startLat, double startLng, String polyline, double endLat, double endLng) {
        return "<step><start_location><lat>" + startLat + "</lat><lng>" + startLng + "</lng></start_location>"
                + "<end_location><lat>" + endLat + "</lat><lng>" + endLng + "</lng></end_location>"
                + "<polyline><points>" + polyline + "</points></polyline></step>";
    }
}
