package com.pridatia.user.pojo;

/**
 * A recharge or deposit order to pay.
 */
public class TopUpModel {

    private int id;
    private String order_sn;
    /**
     * A double; format it for display, since 10.0 prints as "10.0".
     */
    private double order_price;

    public int getId() {
        return id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public double getOrder_price() {
        return order_price;
    }
}
