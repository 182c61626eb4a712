/*
 * Serializable holder for a text amount and three lists of nested entries. The three nested types
 * repeat battery_datum_id, battery_name and number with no shared base type. BatteryListBean adds
 * a text price, LastBatteryConfigBean adds service_id, and NowBatteryConfigBean adds service_id
 * and total_number. Each list is stored and returned as the same reference and is null until its
 * setter runs.
 */
package com.pridatia.user.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * All three nested types implement Serializable. Java serialization needs that for the elements of
 * the lists this object holds.
 */
public class ServiceBatteryConfigModel implements Serializable {

    /**
     * Kept as text, and nothing here parses it.
     */
    private String sharing_foregift;
    private List<BatteryListBean> battery_list;
    private List<LastBatteryConfigBean> last_battery_config;
    private List<NowBatteryConfigBean> now_battery_config;

    public String getSharing_foregift() {
        return sharing_foregift;
    }

    public void setSharing_foregift(String sharing_foregift) {
        this.sharing_foregift = sharing_foregift;
    }

    /**
     * Hands out the stored list directly, so adding to or removing from it changes this model.
     */
    public List<BatteryListBean> getBattery_list() {
        return battery_list;
    }

    public void setBattery_list(List<BatteryListBean> battery_list) {
        this.battery_list = battery_list;
    }

    public List<LastBatteryConfigBean> getLast_battery_config() {
        return last_battery_config;
    }

    public void setLast_battery_config(List<LastBatteryConfigBean> last_battery_config) {
        this.last_battery_config = last_battery_config;
    }

    public List<NowBatteryConfigBean> getNow_battery_config() {
        return now_battery_config;
    }

    public void setNow_battery_config(List<NowBatteryConfigBean> now_battery_config) {
        this.now_battery_config = now_battery_config;
    }

    /**
     * One element of battery_list. Its price is text, while the count is an int.
     */
    public static class BatteryListBean implements Serializable{

        private int battery_datum_id;
        private String battery_name;
        private int number;
        private String battery_price;

        public int getBattery_datum_id() {
            return battery_datum_id;
        }

        public void setBattery_datum_id(int battery_datum_id) {
            this.battery_datum_id = battery_datum_id;
        }

        public String getBattery_name() {
            return battery_name;
        }

        public void setBattery_name(String battery_name) {
            this.battery_name = battery_name;
        }

        public String getBattery_price() {
            return battery_price;
        }

        public void setBattery_price(String battery_price) {
            this.battery_price = battery_price;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }
    }

    /**
     * Same fields as NowBatteryConfigBean except total_number. A change to the common fields must
     * be repeated in all three nested types.
     */
    public static class LastBatteryConfigBean implements Serializable{

        private int battery_datum_id;
        private String battery_name;
        private int number;
        private int service_id;

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public int getService_id() {
            return service_id;
        }

        public void setService_id(int service_id) {
            this.service_id = service_id;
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

    /**
     * Adds total_number beside number. Nothing here relates the two, so total_number is not
     * checked against number.
     */
    public static class NowBatteryConfigBean implements Serializable{

        private int battery_datum_id;
        private String battery_name;
        private int number;
        private int service_id;
        /**
         * Defaults to 0, like the other ints, until setTotal_number runs.
         */
        private int total_number;

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public int getService_id() {
            return service_id;
        }

        public void setService_id(int service_id) {
            this.service_id = service_id;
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

        public int getTotal_number() {
            return total_number;
        }

        public void setTotal_number(int total_number) {
            this.total_number = total_number;
        }
    }
}
