/*
 * Holds one battery service point as a latitude and longitude pair plus display text; with no
 * setters or constructor, its fields keep their default values unless filled by reflection.
 */
package com.pridatia.user.pojo;

/**
 * A battery service point on the map.
 */
public class SharePowerModel {

    private double lat;
    private double lon;
    private String service_name;
    private String detailed;
    /**
     * Kept as a String, unlike the double coordinates.
     */
    private String use_num;
    private String phone;

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getService_name() {
        return service_name;
    }

    public String getDetailed() {
        return detailed;
    }

    public String getUse_num() {
        return use_num;
    }

    public String getPhone() {
        return phone;
    }
}
