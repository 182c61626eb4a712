package com.pridatia.user.pojo;

public class RentOutTimeModel {

    /** A "yyyy-MM" period, sent back as the rentals query date. */
    private String time;
    /**
     * The number that goes with the time period above.
     */
    private int number;

    public String getTime() {
        return time;
    }

    public int getNumber() {
        return number;
    }
}
