/*
 * Serializable data holder for one battery entry: an id, a name and three int counts (number,
 * used_battery_num, need_number). Each field is read and written only through its own getter and
 * setter, with no checks and no link between the counts, so need_number is not derived from the
 * other two here.
 */
package com.pridatia.user.pojo;

import java.io.Serializable;

public class BatteryApplySuccessModel implements Serializable{
    /**
     * Ints default to 0 and battery_name to null until a setter runs.
     */
    private int battery_datum_id;
    private String battery_name;
    private int number;
    private int used_battery_num;
    private int need_number;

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

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getUsed_battery_num() {
        return used_battery_num;
    }

    public void setUsed_battery_num(int used_battery_num) {
        this.used_battery_num = used_battery_num;
    }

    public int getNeed_number() {
        return need_number;
    }

    public void setNeed_number(int need_number) {
        this.need_number = need_number;
    }
}
