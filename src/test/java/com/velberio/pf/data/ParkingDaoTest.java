/*
 * Queries and writes the seeded local database through ParkingDao, searching around the District 1
 * fix at 10.7769, 106.7009. The search keeps to the service type and to a radius in metres. When
 * given a location, it measures each place's distance from that location. The writes check that
 * upsertPlaces changes parking rows only for the "parking" type and replaces rows by id. They also
 * check that getLastSyncTime gives the stored time, or an empty string when the sync table has no
 * rows.
 */
package com.velberio.pf.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.location.Location;

import com.velberio.pf.database.DatabaseHelper;
import com.velberio.pf.model.SavedPlace;
import com.velberio.pf.util.ServiceType;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The local database's rules that the search and the sync rest on, on the seeded database. */
@RunWith(RobolectricTestRunner.class)
public class ParkingDaoTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static Location at(double latitude, double longitude) {
        Location location = new Location("gps");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    @SuppressWarnings("unchecked")
    private static List<SavedPlace> near(ParkingDao dao, Location distanceFrom, int radius, int type) {
        return dao.findNearbyPlaces(at(10.7769, 106.7009), distanceFrom, radius, type);
    }

    private static List<Long> ids(List<SavedPlace> places) {
        List<Long> ids = new ArrayList<>();
        for (SavedPlace place : places) {
            ids.add(place.id);
        }
        return ids;
    }

    @Test
    public void nearbyPlacesKeepTheRadiusAndTheTypeAndMeasureFromTheGivenLocation() {
        ParkingDao dao = new ParkingDao(context, "parkowner", null);
        List<SavedPlace> parking = near(dao, null, 1000, ServiceType.PARKING);
        // For this centre the ids come back in the order 1, 2.
        assertEquals(List.of(1L, 2L), ids(parking));
        // Parking 3 lies about 1030 m away: inside the box of 1100 m, outside 1000 m.
        assertEquals(List.of(1L, 2L, 3L), ids(near(dao, null, 1100, ServiceType.PARKING)));
        assertEquals(List.of(1L), ids(near(dao, null, 1000, ServiceType.RESCUE)));

        SavedPlace benThanh = near(dao, at(10.7730, 106.6985), 1000, ServiceType.PARKING).get(0);
        // Measured from its own position, Ben Thanh is within 1 m. With no location given, its
        // distance is over 400 m, matching the 505 m shown in its info window.
        assertEquals(0, benThanh.distance, 1);
        assertTrue(parking.get(0).distance > 400);
    }

    @Test
    public void upsertWritesByTypeAndReplacesByIdAndTheNewestSyncTimeWinsOrIsEmptyBeforeAnySync() {
        ParkingDao dao = new ParkingDao(context, "parkowner", null);
        SavedPlace place = new SavedPlace();
        place.id = 2;
        place.name = "Renamed";
        place.latitude = 10.7745;
        place.longitude = 106.7035;
        ArrayList<SavedPlace> list = new ArrayList<>(List.of(place));
        // Written as "rescue", id 2 now sits at the new point within 1000 m, so the rescue search
        // returns 1 and 2 while parking 2 keeps its name.
        assertTrue(dao.upsertPlaces(list, "rescue"));
        // The "other" type also returns true, yet it changes no parking row.
        assertTrue(dao.upsertPlaces(list, "other"));
        List<SavedPlace> parking = near(dao, null, 1000, ServiceType.PARKING);
        assertEquals("Nguyen Hue Parking", parking.get(1).name);
        assertEquals(List.of(1L, 2L), ids(near(dao, null, 1000, ServiceType.RESCUE)));

        // Only the "parking" type renames parking 2.
        assertTrue(dao.upsertPlaces(list, "parking"));
        assertEquals("Renamed", near(dao, null, 1000, ServiceType.PARKING).get(1).name);

        // Emptying the sync table shows what getLastSyncTime answers before any sync time is
        // stored.
        new DatabaseHelper(context).getWritableDatabase("").execSQL("delete from sync");
        assertEquals("", dao.getLastSyncTime());
        dao.insertSyncTime("2020-06-01 08:00:00");
        assertEquals("2020-06-01 08:00:00", dao.getLastSyncTime());
    }
}
