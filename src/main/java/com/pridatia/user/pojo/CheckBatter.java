/*
 * Result of checking a battery: its serial, an old battery amount, and whether a price difference
 * must be paid and how much.
 */
package com.pridatia.user.pojo;

public class CheckBatter {
    private String battery_sn;
    /**
     * old_battery_money is kept as a String while need_recharge_money is a double, so the two need
     * conversion before being compared or combined.
     */
    private String old_battery_money;
    // 是否需要补差价
    private int is_need_recharge;
    // 补差价金额
    private double need_recharge_money;

    public String getBattery_sn() {
        return battery_sn;
    }

    public void setBattery_sn(String battery_sn) {
        this.battery_sn = battery_sn;
    }

    public String getOld_battery_money() {
        return old_battery_money;
    }

    public void setOld_battery_money(String old_battery_money) {
        this.old_battery_money = old_battery_money;
    }

    public int getIs_need_recharge() {
        return is_need_recharge;
    }

    public void setIs_need_recharge(int is_need_recharge) {
        this.is_need_recharge = is_need_recharge;
    }

    public double getNeed_recharge_money() {
        return need_recharge_money;
    }

    public void setNeed_recharge_money(double need_recharge_money) {
        this.need_recharge_money = need_recharge_money;
    }
}
