/*
 * Serializable result for an order: order_id, an is_send_coupon int flag and three int amounts,
 * order_modou, activity_modou and all_modou.
 */
package com.pridatia.user.pojo;

import java.io.Serializable;

public class IsSendCouponsModel implements Serializable{

    private int order_id;
    private int is_send_coupon;
    private int order_modou;
    private int activity_modou;
    /**
     * all_modou is stored, not computed: setting order_modou to 5 and activity_modou to 3 leaves
     * all_modou at 0 unless its own setter is called.
     */
    private int all_modou;

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public int getIs_send_coupon() {
        return is_send_coupon;
    }

    public void setIs_send_coupon(int is_send_coupon) {
        this.is_send_coupon = is_send_coupon;
    }

    public int getOrder_modou() {
        return order_modou;
    }

    public void setOrder_modou(int order_modou) {
        this.order_modou = order_modou;
    }

    public int getActivity_modou() {
        return activity_modou;
    }

    public void setActivity_modou(int activity_modou) {
        this.activity_modou = activity_modou;
    }

    public int getAll_modou() {
        return all_modou;
    }

    public void setAll_modou(int all_modou) {
        this.all_modou = all_modou;
    }
}
