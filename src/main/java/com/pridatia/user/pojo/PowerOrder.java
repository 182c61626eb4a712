/*
 * Mutable holder for six values with plain getters and setters and no validation. Unlike several
 * sibling classes it does not implement Serializable, and it has no toString.
 */
package com.pridatia.user.pojo;

public class PowerOrder {

    private int battery_id;
    /**
     * order_id is text here, whereas ReturnRentData and ShareDetailModel keep order_id as an int,
     * so moving values between them needs conversion.
     */
    private String order_id;
    private String order_sn;
    private String order_model;
    private double order_price;
    private int res_type;

    public int getRes_type() {
        return res_type;
    }

    public void setRes_type(int res_type) {
        this.res_type = res_type;
    }

    public int getBattery_id() {
        return battery_id;
    }

    public void setBattery_id(int battery_id) {
        this.battery_id = battery_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getOrder_model() {
        return order_model;
    }

    public void setOrder_model(String order_model) {
        this.order_model = order_model;
    }

    public double getOrder_price() {
        return order_price;
    }

    public void setOrder_price(double order_price) {
        this.order_price = order_price;
    }
}
