/*
 * Mutable holder for two double amounts and one int flag, with plain getters and setters.
 */
package com.pridatia.user.pojo;

public class ShareOweModel {
    private double need_recharge;
    private int is_first_order;
    /**
     * need_pay and need_recharge are independent, and neither is derived from the other or from
     * is_first_order.
     */
    private double need_pay;

    public double getNeed_recharge() {
        return need_recharge;
    }

    public void setNeed_recharge(double need_recharge) {
        this.need_recharge = need_recharge;
    }

    public int getIs_first_order() {
        return is_first_order;
    }

    public void setIs_first_order(int is_first_order) {
        this.is_first_order = is_first_order;
    }

    public double getNeed_pay() {
        return need_pay;
    }

    public void setNeed_pay(double need_pay) {
        this.need_pay = need_pay;
    }
}
