/*
 * Serializable holder of a battery id, an int type, a month count and oldMoney, each behind a
 * plain getter and setter with no validation.
 */
package com.pridatia.user.pojo;

import java.io.Serializable;

public class BatteryInfoModel implements Serializable {

    private int battery_id;
    private int type;
    /**
     * Held as a double, so decimal amounts such as 0.1 are stored as binary floating point and may
     * not be exact.
     */
    private double oldMoney;
    private int month;

    public int getBattery_id() {
        return battery_id;
    }

    public void setBattery_id(int battery_id) {
        this.battery_id = battery_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getOldMoney() {
        return oldMoney;
    }

    public void setOldMoney(double oldMoney) {
        this.oldMoney = oldMoney;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }
}
