/*
 * Calls MarkerInfoWindowAdapter's b() directly on markers tagged "current", "new" and "place" and
 * checks the view it returns. Each marker is mapped to a SavedPlace in the shared map the adapter
 * was built with. The car's view holds one child reading "You are here". A new place shows its
 * address and "Tap to add this place" and has no price row. A place shows its price, or "being
 * updated" before a price is set.
 */
package com.velberio.pf.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velberio.pf.R;
import com.velberio.pf.model.SavedPlace;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MarkerInfoWindowAdapterTest {

    @Test
    public void theCarShowsOnlyYouAreHereANewPlaceItsAddressAndTapToAddAPlaceWithoutPriceBeingUpdated() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GoogleMap map = new GoogleMap(activity);
        Map<Marker, SavedPlace> places = new HashMap<>();
        MarkerInfoWindowAdapter adapter = new MarkerInfoWindowAdapter(activity, places);
        SavedPlace place = new SavedPlace();
        place.address = "2 Hai Trieu, District 1";

        // The car marker maps to null, so its view is built without a SavedPlace.
        ViewGroup car = (ViewGroup) adapter.b(marker(map, places, "current", null));
        assertEquals(1, car.getChildCount());
        assertEquals("You are here", text(car, R.id.marker_info_address));

        View added = adapter.b(marker(map, places, "new", place));
        assertEquals("2 Hai Trieu, District 1", text(added, R.id.marker_info_address));
        assertEquals("Tap to add this place", text(added, R.id.marker_info_detail));
        assertNull(added.findViewById(R.id.marker_info_price));

        Marker parking = marker(map, places, "place", place);
        assertEquals("Price: being updated", text(adapter.b(parking), R.id.marker_info_price));
        // The same place object is changed in place, and the next view shows the change: 20000 is
        // printed with a grouping comma and followed by "VND".
        place.price = 20000;
        assertEquals("Price: 20,000 VND", text(adapter.b(parking), R.id.marker_info_price));
    }

    /**
     * Places a marker at a fixed point, tags it, and records its place in the map that the adapter
     * reads.
     */
    private static Marker marker(GoogleMap map, Map<Marker, SavedPlace> places, String tag, SavedPlace place) {
        Marker marker = map.a(new MarkerOptions().position(new LatLng(10.7716, 106.7044)));
        marker.a(tag);
        places.put(marker, place);
        return marker;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
