/*
 * Serializable record of a battery rental condition: price, serial, time, phone, member and
 * battery names, a sharing service's id, name and phone, plus two int flags. Almost every value is
 * a String or int passed straight through getters and setters; the one boolean, isLookingMore, is
 * separate from the rest and is left out of toString.
 */
package com.pridatia.user.pojo;

import java.io.Serializable;

public class BatteryConditionModel implements Serializable{

    private String rent_price;
    private String battery_sn;
    private String add_time;
    private String phone;
    /**
     * The two flags are stored as int, so 0 is both the default and what callers see when unset;
     * no accepted range is enforced.
     */
    private int is_old_battery_money;
    private int is_first_install;
    private String member_name;
    private String battery_name;
    private int sharing_service_id;
    private String sharing_service_name;
    private String sharing_service_phone;
    /**
     * Starts false; unlike the other fields it uses camelCase and is not printed by toString.
     */
    private boolean isLookingMore;

    /**
     * Because the field begins with is, the accessor pair is isLookingMore/setLookingMore, so
     * bean-style tools see a property named lookingMore, not isLookingMore.
     */
    public boolean isLookingMore() {
        return isLookingMore;
    }

    public void setLookingMore(boolean lookingMore) {
        isLookingMore = lookingMore;
    }

    public String getRent_price() {
        return rent_price;
    }

    public void setRent_price(String rent_price) {
        this.rent_price = rent_price;
    }

    public String getBattery_sn() {
        return battery_sn;
    }

    public void setBattery_sn(String battery_sn) {
        this.battery_sn = battery_sn;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getIs_old_battery_money() {
        return is_old_battery_money;
    }

    public void setIs_old_battery_money(int is_old_battery_money) {
        this.is_old_battery_money = is_old_battery_money;
    }

    public int getIs_first_install() {
        return is_first_install;
    }

    public void setIs_first_install(int is_first_install) {
        this.is_first_install = is_first_install;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public String getBattery_name() {
        return battery_name;
    }

    public void setBattery_name(String battery_name) {
        this.battery_name = battery_name;
    }

    public int getSharing_service_id() {
        return sharing_service_id;
    }

    public void setSharing_service_id(int sharing_service_id) {
        this.sharing_service_id = sharing_service_id;
    }

    public String getSharing_service_name() {
        return sharing_service_name;
    }

    public void setSharing_service_name(String sharing_service_name) {
        this.sharing_service_name = sharing_service_name;
    }

    public String getSharing_service_phone() {
        return sharing_service_phone;
    }

    public void setSharing_service_phone(String sharing_service_phone) {
        this.sharing_service_phone = sharing_service_phone;
    }

    @Override
    public String toString() {
        // Builds the text by concatenation, so an unset String prints as 'null' inside quotes and
        // unset ints as 0. For example, with only battery_sn set to A1 the result begins
        // BatteryConditionModel{rent_price='null', battery_sn='A1', add_time='null'. Phone numbers
        // and names are included verbatim.
        return "BatteryConditionModel{" +
                "rent_price='" + rent_price + '\'' +
                ", battery_sn='" + battery_sn + '\'' +
                ", add_time='" + add_time + '\'' +
                ", phone='" + phone + '\'' +
                ", is_old_battery_money=" + is_old_battery_money +
                ", is_first_install=" + is_first_install +
                ", member_name='" + member_name + '\'' +
                ", battery_name='" + battery_name + '\'' +
                ", sharing_service_id=" + sharing_service_id +
                ", sharing_service_name='" + sharing_service_name + '\'' +
                ", sharing_service_phone='" + sharing_service_phone + '\'' +
                '}';
    }
}
