/*
 * Holds one page of a battery listing: paging numbers, two counts, use_num and disuse_num, and a
 * list of DataBean rows, one per battery. The outer class and its nested DataBean are plain
 * getter/setter holders, and neither implements Serializable.
 */
package com.pridatia.user.pojo;

import java.util.List;

public class BatteryModel {

    private int total;
    private int per_page;
    /**
     * current_page is a String while total and per_page are ints, so callers must parse it before
     * doing page arithmetic.
     */
    private String current_page;
    private int use_num;
    private int disuse_num;
    /**
     * Null until setData is called; getData returns this same list object and setData stores the
     * caller's reference, so changes through either side are shared.
     */
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPer_page() {
        return per_page;
    }

    public void setPer_page(int per_page) {
        this.per_page = per_page;
    }

    public String getCurrent_page() {
        return current_page;
    }

    public void setCurrent_page(String current_page) {
        this.current_page = current_page;
    }

    public int getUse_num() {
        return use_num;
    }

    public void setUse_num(int use_num) {
        this.use_num = use_num;
    }

    public int getDisuse_num() {
        return disuse_num;
    }

    public void setDisuse_num(int disuse_num) {
        this.disuse_num = disuse_num;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static, so rows can be created without a BatteryModel instance; each row has an id, serial,
     * name, capacity and two int time values whose unit the code does not fix.
     */
    public static class DataBean {

        private int battery_id;
        private String battery_sn;
        private int out_in_time;
        private int capacity;
        private String battery_name;
        private int in_add_time;

        public int getBattery_id() {
            return battery_id;
        }

        public void setBattery_id(int battery_id) {
            this.battery_id = battery_id;
        }

        public String getBattery_sn() {
            return battery_sn;
        }

        public void setBattery_sn(String battery_sn) {
            this.battery_sn = battery_sn;
        }

        public int getOut_in_time() {
            return out_in_time;
        }

        public void setOut_in_time(int out_in_time) {
            this.out_in_time = out_in_time;
        }

        public int getCapacity() {
            return capacity;
        }

        public void setCapacity(int capacity) {
            this.capacity = capacity;
        }

        public String getBattery_name() {
            return battery_name;
        }

        public void setBattery_name(String battery_name) {
            this.battery_name = battery_name;
        }

        public int getIn_add_time() {
            return in_add_time;
        }

        public void setIn_add_time(int in_add_time) {
            this.in_add_time = in_add_time;
        }
    }
}
