package com.velberio.pf.model;

/**
 * An area of a city from the Area table; the picker lists it by name.
 */
public class CityArea {
    public long id;
    public int city;
    public String name;
    public double latitude;
    public double longitude;

    public CityArea(long id, int city, String name, double latitude, double longitude) {
        this.id = id;
        this.city = city;
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        // The picker shows this text, so it must stay the bare name.
        return name;
    }
}
