/*
 * Serializable holder for one record made of two time strings, a boolean flag and a list of nested
 * entries. Each entry carries an id, a name and a count. All access goes through plain getters and
 * setters.
 */
package com.pridatia.user.pojo;

import java.io.Serializable;
import java.util.List;

public class ReplenishmentRecordModel implements Serializable {

    /**
     * The field name starts with is, but the accessors are isLookingMore and setLookingMore, so
     * bean-style tools see a property named lookingMore. It defaults to false.
     */
    private boolean isLookingMore;
    private String replenishs_add_time;
    private String replenishs_aduit_time;
    private List<ReplenishsConfigBean> replenishs_config;

    public boolean isLookingMore() {
        return isLookingMore;
    }

    public void setLookingMore(boolean lookingMore) {
        isLookingMore = lookingMore;
    }

    public String getReplenishs_add_time() {
        return replenishs_add_time;
    }

    public void setReplenishs_add_time(String replenishs_add_time) {
        this.replenishs_add_time = replenishs_add_time;
    }

    public String getReplenishs_aduit_time() {
        return replenishs_aduit_time;
    }

    public void setReplenishs_aduit_time(String replenishs_aduit_time) {
        this.replenishs_aduit_time = replenishs_aduit_time;
    }

    /**
     * Returns the stored list itself, which is null until set. For serialization to succeed, both
     * the list's runtime class and its entries must be serializable.
     */
    public List<ReplenishsConfigBean> getReplenishs_config() {
        return replenishs_config;
    }

    public void setReplenishs_config(List<ReplenishsConfigBean> replenishs_config) {
        this.replenishs_config = replenishs_config;
    }

    /**
     * An entry holds one id, one name and one count, with no link between them. Every entry in
     * replenishs_config is this type, so it must stay Serializable for the enclosing record to
     * serialize.
     */
    public static class ReplenishsConfigBean implements Serializable{

        private int battery_datum_id;
        private String battery_name;
        private int number;

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public String getBattery_name() {
            return battery_name;
        }

        public void setBattery_name(String battery_name) {
            this.battery_name = battery_name;
        }

        public int getBattery_datum_id() {
            return battery_datum_id;
        }

        public void setBattery_datum_id(int battery_datum_id) {
            this.battery_datum_id = battery_datum_id;
        }
    }
}
