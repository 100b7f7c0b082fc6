/*
 * Plain mutable record for a place, holding address, coordinates, pricing, capacity, rating,
 * status and contact fields. MainActivity maps markers to instances in markerPlaces, and
 * SearchResultClickListener creates one with only address set.
 */
package com.velberio.pf.model;

public class SavedPlace {
    public String address;
    public int capacity;
    public int count;
    public double distance;
    public String description;
    public long id;
    public double latitude;
    public double longitude;
    public String name;
    public String phone;
    public double price;
    public double rating;
    public double score;
    public String type;
    public String website;
    public double feeOnce;
    public double feeMonthly;
    public String openTime;
    public int status;
    public String timestamp;
    public int verify;
    public String details;
}
