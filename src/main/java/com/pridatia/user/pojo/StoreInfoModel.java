package com.pridatia.user.pojo;

/**
 * A repair shop marker on the map.
 */
public class StoreInfoModel {

    /**
     * Only id and position, enough to place a marker and identify the shop.
     */
    private int id;
    private double lat;
    private double lon;

    public int getId() {
        return id;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }
}
