/*
 * Detail of one car: an id, brand and model ids, a display name and image, and text for mileage,
 * displacement, dates, location and plate. All values are read through getters only.
 */
package com.pridatia.user.pojo;

public class LoveCarDetailModel {

    private int id;
    private int brand_id;
    private int model_id;
    private String name;
    private String image;
    private String mileage;
    private String displacement;
    /** Epoch seconds as text (or null), for NumUtil.getStrTime(String). */
    private String production_time;
    /**
     * Text like production_time; no format is enforced here.
     */
    private String start_off_time;
    private String location;
    /**
     * Plate is plain text with no validation in this class.
     */
    private String plate;

    public int getId() {
        return id;
    }

    public int getBrand_id() {
        return brand_id;
    }

    public int getModel_id() {
        return model_id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getMileage() {
        return mileage;
    }

    public String getDisplacement() {
        return displacement;
    }

    public String getProduction_time() {
        return production_time;
    }

    public String getStart_off_time() {
        return start_off_time;
    }

    public String getLocation() {
        return location;
    }

    public String getPlate() {
        return plate;
    }
}
