package com.pridatia.user.pojo;

/**
 * One line of the replenishment manifest dialog, built by hand.
 */
public class BatteryReplenishmentManifestModel {

    /**
     * How many batteries of batteryType this line lists.
     */
    private int number;
    private String batteryType;

    public BatteryReplenishmentManifestModel(int number, String batteryType) {
        this.number = number;
        this.batteryType = batteryType;
    }

    public int getNumber() {
        return number;
    }

    public String getBatteryType() {
        return batteryType;
    }
}
