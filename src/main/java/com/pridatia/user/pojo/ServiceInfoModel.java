/*
 * Holds both id/name pairs in one type, so callers pick the pair that matches the kind. Fields
 * that were never assigned stay at their defaults: 0 for the ids and null for the names.
 */
package com.pridatia.user.pojo;

/**
 * A provider (service_*) or a station (station_*), with its address.
 */
public class ServiceInfoModel {

    private int service_id;
    private String service_name;
    private int station_id;
    private String station_name;
    private String detailed;

    public int getService_id() {
        return service_id;
    }

    public String getService_name() {
        return service_name;
    }

    public int getStation_id() {
        return station_id;
    }

    public String getStation_name() {
        return station_name;
    }

    public String getDetailed() {
        return detailed;
    }
}
