/*
 * Mutable holder for eighteen values with plain getters and setters and no validation. It is not
 * Serializable and has no toString.
 */
package com.pridatia.user.pojo;

public class ShareDetailModel {

    private int order_id;
    /**
     * Every price in this class is text, unlike the double amounts in RentData, so nothing here
     * can add them up.
     */
    private String order_price_payment;
    /**
     * Times are ints here, while RentData keeps rent_end_time as a String. An int holds values
     * only up to 2147483647, so anything stored must fit that range.
     */
    private int add_time;
    private int rent_end_time;
    private int finish_time;
    /**
     * status and status_text are set through separate setters, and nothing here keeps them in
     * step.
     */
    private int status;
    private String battery_sn;
    private String service_name;
    private int order_type;
    private String rent_price;
    private String install_price;
    private String first_install_price;
    private String battery_name;
    /**
     * An int flag stored beside the text amount old_battery_money. The amount is kept whatever the
     * flag holds.
     */
    private int is_old_battery_money;
    private String old_battery_money;
    private String rent_money_text;
    private String status_text;
    private String order_price;

    public String getOrder_price() {
        return order_price;
    }

    public void setOrder_price(String order_price) {
        this.order_price = order_price;
    }

    public String getRent_money_text() {
        return rent_money_text;
    }

    public void setRent_money_text(String rent_money_text) {
        this.rent_money_text = rent_money_text;
    }

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public String getOrder_price_payment() {
        return order_price_payment;
    }

    public void setOrder_price_payment(String order_price_payment) {
        this.order_price_payment = order_price_payment;
    }

    public int getAdd_time() {
        return add_time;
    }

    public void setAdd_time(int add_time) {
        this.add_time = add_time;
    }

    public int getRent_end_time() {
        return rent_end_time;
    }

    public void setRent_end_time(int rent_end_time) {
        this.rent_end_time = rent_end_time;
    }

    public int getFinish_time() {
        return finish_time;
    }

    public void setFinish_time(int finish_time) {
        this.finish_time = finish_time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getBattery_sn() {
        return battery_sn;
    }

    public void setBattery_sn(String battery_sn) {
        this.battery_sn = battery_sn;
    }

    public String getService_name() {
        return service_name;
    }

    public void setService_name(String service_name) {
        this.service_name = service_name;
    }

    public int getOrder_type() {
        return order_type;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    public String getRent_price() {
        return rent_price;
    }

    public void setRent_price(String rent_price) {
        this.rent_price = rent_price;
    }

    public String getInstall_price() {
        return install_price;
    }

    public void setInstall_price(String install_price) {
        this.install_price = install_price;
    }

    public String getFirst_install_price() {
        return first_install_price;
    }

    public void setFirst_install_price(String first_install_price) {
        this.first_install_price = first_install_price;
    }

    public String getBattery_name() {
        return battery_name;
    }

    public void setBattery_name(String battery_name) {
        this.battery_name = battery_name;
    }

    public int getIs_old_battery_money() {
        return is_old_battery_money;
    }

    public void setIs_old_battery_money(int is_old_battery_money) {
        this.is_old_battery_money = is_old_battery_money;
    }

    public String getOld_battery_money() {
        return old_battery_money;
    }

    public void setOld_battery_money(String old_battery_money) {
        this.old_battery_money = old_battery_money;
    }

    public String getStatus_text() {
        return status_text;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }
}
