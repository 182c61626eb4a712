package com.pridatia.user.pojo;

import java.io.Serializable;

/**
 * A car model of a brand. Serializable: passed to SaveMyCarActivity under LOVE_CAR_BRAND_TYPE.
 */
public class CarModel implements Serializable {

    /**
     * Every field is an int or a String, so the object serializes as a whole.
     */
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
