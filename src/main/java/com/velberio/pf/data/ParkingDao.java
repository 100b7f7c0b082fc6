/*
 * Reads and writes a SQLCipher-encrypted local database of parking and rescue places, city areas
 * and sync timestamps. Every method reopens the database through dbHelper with dbKey, runs its SQL
 * and, in a finally block, closes both the database and the helper, so no connection stays open
 * between calls. findNearbyPlaces narrows rows with a latitude/longitude box built by
 * destinationPoint before an exact distance check. upsertPlaces and insertSyncTime store sync
 * results, and getLastSyncTime reads back the newest timestamp.
 */
package com.velberio.pf.data;

import android.content.Context;
import android.database.Cursor;
import android.graphics.PointF;
import android.location.Location;
import android.util.Log;

import com.velberio.pf.util.ServiceType;
import com.velberio.pf.database.DatabaseHelper;
import com.velberio.pf.model.CityArea;
import com.velberio.pf.model.SavedPlace;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

public class ParkingDao {

    /**
     * Public static list of 42 table names; the parkowner, rescue, Area and sync tables queried
     * here are not among them.
     */
    public static String[] tableNames = new String[] { "CostType", "Role", "attach_file", "attr",
            "attrvl", "attrlk", "attrlkvl", "catalog", "cost_detail", "cust", "debt_track",
            "event_queue", "file_map", "file_status", "help", "mdate", "permit_descr",
            "permit_template", "po", "po_temp", "poitem", "poitem_temp", "prod", "prod_catalog",
            "prod_image", "prod_serial", "prod_track", "prod_unit_price", "region", "req",
            "req_item", "resources", "role_permit_depend", "rolepermit", "settings", "sign",
            "translate", "unit", "user_permit_value", "users", "vendor", "vendor_contact" };
    
    protected DatabaseHelper dbHelper;
    protected String userKey;
    protected SQLiteDatabase database;
    protected Context context;
    protected String tag;

    /**
     * Passphrase passed to every getWritableDatabase and getReadableDatabase call in this class.
     */
    private static String dbKey = "DB_PASSWORD_PLACEHOLDER";

    public ParkingDao(Context context, String userKey, String tag) {
        this.dbHelper = new DatabaseHelper(context);
        // The writable handle opened here is replaced by the first method call, which opens and
        // closes its own.
        this.database = this.dbHelper.getWritableDatabase(dbKey);

        this.userKey = userKey;
        this.tag = tag;
        this.context = context;
    }

    /**
     * Great-circle destination on a sphere of radius 6,371,000 m, with x as latitude and y as
     * longitude in degrees for input and result. Example: from (0, 0), 111,195 m at bearing 0 is
     * 0.017453 rad of arc, giving about (1.0, 0.0). The result is narrowed to float.
     */
    public static PointF destinationPoint(PointF source, double distanceMeters, double bearingDegrees) {
        final double radius = 6371000;
        double lat1 = Math.toRadians(source.x);
        double lon1 = Math.toRadians(source.y);
        double dByR = distanceMeters / radius;
        double theta = Math.toRadians(bearingDegrees);

        double lat2 = Math.asin((Math.sin(lat1) * Math.cos(dByR)) + (Math.cos(lat1) * Math.sin(dByR) * Math.cos(theta)));

        // Longitude normalized to [-PI, PI)
        double lon2 = (lon1 + Math.atan2(Math.sin(theta) * Math.sin(dByR) * Math.cos(lat1), Math.cos(dByR) - (Math.sin(lat1) * Math.sin(lat2))) + Math.PI)
                % (2 * Math.PI) - Math.PI;

        lat2 = Math.toDegrees(lat2);
        lon2 = Math.toDegrees(lon2);

        return new PointF((float) lat2, (float) lon2);
    }

    /**
     * Newest LatestUpdate value from the sync table, or "" when the table is empty.
     */
    public String getLastSyncTime() {
        Cursor records = null;
        try {
            this.database = this.dbHelper.getReadableDatabase(dbKey);
            String query = "Select * from sync order by LatestUpdate DESC Limit 1";
            records = this.database.rawQuery(query, null);

            // DESC ordering with LIMIT 1 leaves at most one row, the greatest LatestUpdate by
            // SQLite comparison; moveToFirst returns false on an empty table.
            return records.moveToFirst() ? records.getString(records.getColumnIndex("LatestUpdate")) : "";
        } finally {
            if (records != null)
                records.close();
            this.database.close();
            this.dbHelper.close();
        }
    }

    /**
     * Returns SavedPlace objects from parkowner for ServiceType.PARKING or rescue for
     * ServiceType.RESCUE whose straight-line distance from center, rounded to whole metres, is at
     * most length. Each place's distance is that value, or its distance from locationForDistance
     * when that is non-null.
     */
    public ArrayList findNearbyPlaces(Location center, Location locationForDistance, int length, int serviceType) {
        ArrayList foundedPlaces = new ArrayList<SavedPlace>();

        try {
            this.database = this.dbHelper.getReadableDatabase(dbKey);

            String filter = "";
            PointF centerPoint = new PointF((float) center.getLatitude(), (float) center.getLongitude());
            // Points length metres north, east, south and west of center bound a box. Example:
            // latitude 10 and length 1000 give latitudes 9.991 to 10.009 and, as a longitude
            // degree shrinks by cos 10° = 0.985, about ±0.00913 degrees of longitude.
            PointF top = destinationPoint(centerPoint, 1.0 * length, 0);
            PointF right = destinationPoint(centerPoint, 1.0 * length, 90);
            PointF bottom = destinationPoint(centerPoint, 1.0 * length, 180);
            PointF left = destinationPoint(centerPoint, 1.0 * length, 270);
            String detailFilter = " WHERE Latitude > " + String.valueOf(bottom.x) + " AND Latitude < " + String.valueOf(top.x) + " AND Longtitude < "
                    + String.valueOf(right.y) + " AND Longtitude > " + String.valueOf(left.y);
            if (serviceType == ServiceType.PARKING) {
                filter = "Select * from parkowner " + detailFilter;
            } else if (serviceType == ServiceType.RESCUE) {
                filter = "Select * from rescue " + detailFilter;
            }
            Cursor records = this.database.rawQuery(filter, null);

            // On an empty result moveToFirst leaves the cursor after the last row, so the loop
            // body never runs.
            records.moveToFirst();

            while (records.isAfterLast() == false) {
                long parkOwnerID = records.getLong(records.getColumnIndex("ParkOwnerID"));
                String name = records.getString(records.getColumnIndex("Name"));
                String phone = records.getString(records.getColumnIndex("Phone"));
                int status = records.getInt(records.getColumnIndex("Status"));
                double latitude = records.getDouble(records.getColumnIndex("Latitude"));
                double longtitude = records.getDouble(records.getColumnIndex("Longtitude"));
                String address = records.getString(records.getColumnIndex("Address"));

                double feeOnce = records.getDouble(records.getColumnIndex("FeeOnce"));
                double feeMonthly = records.getDouble(records.getColumnIndex("FeeMonthly"));
                String openTime = records.getString(records.getColumnIndex("OpenTime"));
                double rating = records.getDouble(records.getColumnIndex("Rating"));
                int verify = records.getInt(records.getColumnIndex("Verify"));
                String description = records.getString(records.getColumnIndex("Description"));

                float[] distance = new float[1];
                // The box is only a pre-filter: its corners lie about 1.41 times length from
                // center, so rows there fail the check below.
                Location.distanceBetween(center.getLatitude(), center.getLongitude(), latitude, longtitude, distance);
                int straightLineDistance = Math.round(distance[0]);

                // Inclusive after rounding: with length 1000, a place 1000.4 m away rounds to 1000
                // and is kept, while one 1000.5 m away rounds to 1001 and is dropped.
                if (straightLineDistance <= length) {
                    SavedPlace place = new SavedPlace();

                    place.id = parkOwnerID;
                    place.name = name;
                    place.phone = phone;
                    place.status = status;
                    place.latitude = latitude;
                    place.longitude = longtitude;
                    place.feeOnce = feeOnce;
                    place.feeMonthly = feeMonthly;
                    place.openTime = openTime;
                    place.address = address;
                    place.rating = rating;
                    place.verify = verify;
                    place.description = description;

                    place.distance = straightLineDistance;

                    // This only changes the reported distance, still a straight line; which places
                    // are kept depends on distance from center alone.
                    if (locationForDistance != null) {
                        // Distance is taken from the given location instead of the search center
                        Location.distanceBetween(locationForDistance.getLatitude(), locationForDistance.getLongitude(), latitude, longtitude, distance);
                        int driveDistance = Math.round(distance[0]);
                        place.distance = driveDistance;
                    }

                    foundedPlaces.add(place);
                }
                records.moveToNext();
            }
            records.close();
        } finally {
            this.database.close();
            this.dbHelper.close();
        }

        return foundedPlaces;
    }

    /**
     * Returns one CityArea per Area row whose City equals cityID, each built with the given cityID
     * rather than a value read from the row; the id enters the SQL as a decimal integer.
     */
    public List getAreasByCity(int cityID) {
        List foundedLocations = new ArrayList<CityArea>();

        try {
            this.database = this.dbHelper.getReadableDatabase(dbKey);

            String filter = "Select * from Area where City = " + cityID + " ;";

            Cursor records = this.database.rawQuery(filter, null);

            records.moveToFirst();

            while (records.isAfterLast() == false) {
                long id = records.getLong(records.getColumnIndex("ID"));
                String name = records.getString(records.getColumnIndex("Name"));
                double latitude = records.getDouble(records.getColumnIndex("Latitude"));
                double longtitude = records.getDouble(records.getColumnIndex("Longtitude"));

                CityArea cityArea = new CityArea(id, cityID, name, latitude, longtitude);

                foundedLocations.add(cityArea);
                records.moveToNext();
            }
            records.close();
        } finally {
            this.database.close();
            this.dbHelper.close();
        }

        return foundedLocations;
    }

    /**
     * Appends a row to sync with latestUpdate bound as a parameter; rows are never replaced, and
     * getLastSyncTime picks the greatest.
     */
    public void insertSyncTime(String latestUpdate) {
        try {
            this.database = this.dbHelper.getReadableDatabase(dbKey);

            String query = "insert into sync (LatestUpdate) Values(?)";

            this.database.execSQL(query, new Object[] { latestUpdate });
        } finally {
            this.database.close();
            this.dbHelper.close();
        }
    }

    /**
     * Writes each SavedPlace into parkowner when type is "parking" or rescue when it is "rescue";
     * INSERT OR REPLACE overwrites rows clashing on a unique key. Another type or an empty list
     * writes nothing and returns true. Without a transaction, a failing row leaves earlier rows
     * written, skips the rest and yields false.
     */
    public boolean upsertPlaces(ArrayList list, String type) {
        boolean syncStatus = true;
        try {
            try {
                this.database = this.dbHelper.getReadableDatabase(dbKey);
                // Unchecked cast: an element that is not a SavedPlace throws ClassCastException
                // here, which the catch below turns into a false result.
                for (SavedPlace i : (ArrayList<SavedPlace>) list) {
                    if (type.equals("parking")) {
                        String query = "INSERT OR REPLACE INTO parkowner (ParkOwnerID, Name, Address, Phone, Latitude, Longtitude, FeeOnce, FeeMonthly, OpenTime, Rating, Verify, Status, Description, TStamp) Values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
                        this.database.execSQL(query, new Object[] { i.id, i.name, i.address, i.phone, i.latitude,
                                i.longitude, i.feeOnce, i.feeMonthly, i.openTime, i.rating, i.verify, i.status,
                                i.description, i.timestamp });
                    } else if (type.equals("rescue")) {
                        String query = "INSERT OR REPLACE INTO rescue (ParkOwnerID, Name, Address, Phone, Latitude, Longtitude, FeeOnce, FeeMonthly, OpenTime, Rating, Verify, Status, Description, TStamp) Values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
                        this.database.execSQL(query, new Object[] { i.id, i.name, i.address, i.phone, i.latitude,
                                i.longitude, i.feeOnce, i.feeMonthly, i.openTime, i.rating, i.verify, i.status,
                                i.description, i.timestamp });
                    }
                }
            } catch (Exception e) {
                Log.e("upsert", e.getMessage());
                syncStatus = false;
            }

        } finally {
            this.database.close();
            this.dbHelper.close();
        }

        return syncStatus;
    }
}
