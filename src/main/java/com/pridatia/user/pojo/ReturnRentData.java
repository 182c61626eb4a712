/*
 * Mutable holder for sixteen values with plain getters and setters and no logic, toString or
 * Serializable. Many field names match RentData, but there is no shared base type, so a change to
 * a common field has to be made in each class separately.
 */
package com.pridatia.user.pojo;

public class ReturnRentData {

    private int battery_id;
    private String battery_model_sn;
    private String battery_name;
    private String battery_sn;
    /**
     * install_money and change_money are int here, while RentData keeps them as double. Copying
     * from RentData needs an explicit cast, which drops any fraction, e.g. 12.5 becomes 12.
     */
    private int install_money;
    private int change_money;
    private String rent_money;
    private String rent_money_text;
    private String rent_start_time;
    private String rent_end_time;
    private int is_first_order;
    /**
     * total_money stays double, so this class mixes int and double amounts. Adding install_money
     * to total_money promotes the int to double.
     */
    private double total_money;
    private int type;
    /**
     * An int here, but a String in PowerOrder.
     */
    private int order_id;
    /**
     * A plain int, 0 by default. Any value is stored unchanged.
     */
    private int is_go_pay;
    /**
     * Held apart from battery_model_sn, and neither is derived from the other.
     */
    private String model;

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

    public int getInstall_money() {
        return install_money;
    }

    public void setInstall_money(int install_money) {
        this.install_money = install_money;
    }

    public int getChange_money() {
        return change_money;
    }

    public void setChange_money(int change_money) {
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

    public double getTotal_money() {
        return total_money;
    }

    public void setTotal_money(double total_money) {
        this.total_money = total_money;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public int getIs_go_pay() {
        return is_go_pay;
    }

    public void setIs_go_pay(int is_go_pay) {
        this.is_go_pay = is_go_pay;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }
}
