/*
 * One nearby store row: an id, name, address, a distance split into value and unit text, and an
 * order count kept as text. Nothing is computed in this class.
 */
package com.pridatia.user.pojo;

public class NearbyStoreModel {

    private int id;
    private String repair_name;
    private String address;
    private String distance;
    private String distance_unit;
    private String order_count;

    public int getId() {
        return id;
    }

    public String getRepair_name() {
        return repair_name;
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

    public String getOrder_count() {
        return order_count;
    }
}
