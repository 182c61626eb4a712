/*
 * Serializable rent information: one int flag, is_old_battery_money, and a list of RentInfoBean
 * entries, each describing a rent option with ids, money amounts, a rent type and a month. Values
 * pass through getters and setters unchanged.
 */
package com.pridatia.user.pojo;

import java.io.Serializable;
import java.util.List;

public class BatteryRentInfoModel implements Serializable{

    private int is_old_battery_money;
    /**
     * Serializing this object also serializes the list, so the list implementation and every
     * RentInfoBean in it must be serializable; a null list is written as null.
     */
    private List<RentInfoBean> rent_info;

    public int getIs_old_battery_money() {
        return is_old_battery_money;
    }

    public void setIs_old_battery_money(int is_old_battery_money) {
        this.is_old_battery_money = is_old_battery_money;
    }

    public List<RentInfoBean> getRent_info() {
        return rent_info;
    }

    public void setRent_info(List<RentInfoBean> rent_info) {
        this.rent_info = rent_info;
    }

    /**
     * Implements Serializable itself because it is reached through rent_info; without it, writing
     * a populated BatteryRentInfoModel would throw NotSerializableException.
     */
    public static class RentInfoBean implements Serializable{

        private int rent_id;
        private int battery_datum_id;
        private int supplier_id;
        /**
         * rent_money is a String while sharing_foregift and old_battery_money are doubles, so
         * comparing or summing them needs parsing first.
         */
        private String rent_money;
        private double sharing_foregift;
        private double old_battery_money;
        private int rent_type;
        /**
         * month is an int with no range check; 0 is the default when unset.
         */
        private int month;

        public int getRent_id() {
            return rent_id;
        }

        public void setRent_id(int rent_id) {
            this.rent_id = rent_id;
        }

        public int getBattery_datum_id() {
            return battery_datum_id;
        }

        public void setBattery_datum_id(int battery_datum_id) {
            this.battery_datum_id = battery_datum_id;
        }

        public int getSupplier_id() {
            return supplier_id;
        }

        public void setSupplier_id(int supplier_id) {
            this.supplier_id = supplier_id;
        }

        public String getRent_money() {
            return rent_money;
        }

        public void setRent_money(String rent_money) {
            this.rent_money = rent_money;
        }

        public double getSharing_foregift() {
            return sharing_foregift;
        }

        public void setSharing_foregift(double sharing_foregift) {
            this.sharing_foregift = sharing_foregift;
        }

        public double getOld_battery_money() {
            return old_battery_money;
        }

        public void setOld_battery_money(double old_battery_money) {
            this.old_battery_money = old_battery_money;
        }

        public int getRent_type() {
            return rent_type;
        }

        public void setRent_type(int rent_type) {
            this.rent_type = rent_type;
        }

        public int getMonth() {
            return month;
        }

        public void setMonth(int month) {
            this.month = month;
        }
    }

}
