/*
 * Mutable holder for nineteen values, each with a plain getter and setter. Nothing is derived, so
 * totals such as total_money and all_total_money are only what was set and are not sums of the
 * other amounts.
 */
package com.pridatia.user.pojo;

/**
 * Not Serializable and has no toString, so printing an instance shows only the default class name
 * and hash text.
 */
public class RentData {

    private int battery_id;
    private String battery_model_sn;
    private String battery_name;
    private String battery_sn;
    /**
     * Amounts in this block are double, while rent_money below is text. Combining them numerically
     * requires parsing rent_money first.
     */
    private double install_money;
    private double change_money;
    private String rent_money;
    private String rent_money_text;
    /**
     * Start and end times are stored as strings, whereas sharing_rent_end_time below is an int.
     * The two cannot be compared without conversion.
     */
    private String rent_start_time;
    private String rent_end_time;
    private int is_first_order;

    /**
     * Flag-like fields here are ints that default to 0. No range is enforced, so any int is stored
     * unchanged.
     */
    private int is_old_battery_money;
    private double old_battery_money;
    private int over_rent_year_num;
    private int sharing_rent_end_time;
    private int type;
    /**
     * total_money, coupon_money and all_total_money are independent fields. Setting coupon_money
     * does not change either total.
     */
    private double total_money;
    private double coupon_money;

    private double all_total_money;

    public double getCoupon_money() {
        return coupon_money;
    }

    public void setCoupon_money(double coupon_money) {
        this.coupon_money = coupon_money;
    }

    public int getBattery_id() {
        return battery_id;
    }

    public void setBattery_id(int battery_id) {
        this.battery_id = battery_id;
    }

    public String getBattery_model_sn() {
        return battery_model_sn;
    }

    public void setBattery_model_sn(String battery_model_sn) {
        this.battery_model_sn = battery_model_sn;
    }

    public String getBattery_name() {
        return battery_name;
    }

    public void setBattery_name(String battery_name) {
        this.battery_name = battery_name;
    }

    public String getBattery_sn() {
        return battery_sn;
    }

    public void setBattery_sn(String battery_sn) {
        this.battery_sn = battery_sn;
    }

    public double getInstall_money() {
        return install_money;
    }

    public void setInstall_money(double install_money) {
        this.install_money = install_money;
    }

    public double getChange_money() {
        return change_money;
    }

    public void setChange_money(double change_money) {
        this.change_money = change_money;
    }

    public String getRent_money() {
        return rent_money;
    }

    public void setRent_money(String rent_money) {
        this.rent_money = rent_money;
    }

    public String getRent_money_text() {
        return rent_money_text;
    }

    public void setRent_money_text(String rent_money_text) {
        this.rent_money_text = rent_money_text;
    }

    public String getRent_start_time() {
        return rent_start_time;
    }

    public void setRent_start_time(String rent_start_time) {
        this.rent_start_time = rent_start_time;
    }

    public String getRent_end_time() {
        return rent_end_time;
    }

    public void setRent_end_time(String rent_end_time) {
        this.rent_end_time = rent_end_time;
    }

    public int getIs_first_order() {
        return is_first_order;
    }

    public void setIs_first_order(int is_first_order) {
        this.is_first_order = is_first_order;
    }

    public int getIs_old_battery_money() {
        return is_old_battery_money;
    }

    public void setIs_old_battery_money(int is_old_battery_money) {
        this.is_old_battery_money = is_old_battery_money;
    }

    public double getOld_battery_money() {
        return old_battery_money;
    }

    public void setOld_battery_money(double old_battery_money) {
        this.old_battery_money = old_battery_money;
    }

    public int getOver_rent_year_num() {
        return over_rent_year_num;
    }

    public void setOver_rent_year_num(int over_rent_year_num) {
        this.over_rent_year_num = over_rent_year_num;
    }

    public int getSharing_rent_end_time() {
        return sharing_rent_end_time;
    }

    public void setSharing_rent_end_time(int sharing_rent_end_time) {
        this.sharing_rent_end_time = sharing_rent_end_time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getTotal_money() {
        return total_money;
    }

    public void setTotal_money(double total_money) {
        this.total_money = total_money;
    }

    /**
     * Returns exactly what setAll_total_money stored, or 0.0 if it was never called. The value is
     * not recomputed from the other amounts.
     */
    public double getAll_total_money() {
        return all_total_money;
    }

    public void setAll_total_money(double all_total_money) {
        this.all_total_money = all_total_money;
    }
}
