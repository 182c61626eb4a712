/*
 * Serializable pair of a battery_datum_id and a number, set together through the constructor and
 * changeable later through setters.
 */
package com.pridatia.user.pojo;

import java.io.Serializable;

public class BatteryConfigModel implements Serializable{
    private int battery_datum_id;
    private int number;

    /**
     * This is the only constructor, so it replaces the implicit no-arg one and every instance
     * starts with both values given.
     */
    public BatteryConfigModel(int battery_datum_id, int number) {
        this.battery_datum_id = battery_datum_id;
        this.number = number;
    }


    public int getBattery_datum_id() {
        return battery_datum_id;
    }

    public void setBattery_datum_id(int battery_datum_id) {
        this.battery_datum_id = battery_datum_id;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    @Override
    public String toString() {
        // new BatteryConfigModel(3, 2) prints BatteryConfigModel{battery_datum_id=3, number=2}.
        return "BatteryConfigModel{" +
                "battery_datum_id=" + battery_datum_id +
                ", number=" + number +
                '}';
    }
}
