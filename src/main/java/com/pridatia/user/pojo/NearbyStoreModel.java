package com.pridatia.user.pojo;

public class NearbyStoreModel {

    private int id;
    private String repair_name;
    private String logo;
    private String address;
    private String distance;
    private String distance_unit;
    private float level_avg;
    private String order_count;

    public int getId() {
        return id;
    }

    public String getRepair_name() {
        return repair_name;
    }

    public String getLogo() {
        return logo;
    }

    public String getAddress() {
        return address;
    }

    public String getDistance() {
        return distance;
    }

    public String getDistance_unit() {
        return distance_unit;
    }

    public float getLevel_avg() {
        return level_avg;
    }

    public String getOrder_count() {
        return order_count;
    }
}
