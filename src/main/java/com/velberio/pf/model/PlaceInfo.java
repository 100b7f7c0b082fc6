/*
 * Plain data holder for a place's name, phone, category, date and latitude, with no behaviour.
 */
package com.velberio.pf.model;

import java.util.Date;

public class PlaceInfo {
    public String category;
    public Date date;
    public double latitude;
    public String name;
    public String phone;
}
