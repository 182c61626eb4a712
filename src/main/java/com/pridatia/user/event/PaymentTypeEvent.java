/*
 * Immutable bundle of a payment's type text, amount, order id and two flags, scan and shared
 * payment, all fixed by the one constructor with no setters.
 */
package com.pridatia.user.event;

/** Sticky: read by the WeChat pay result screen once WeChat returns. */
public class PaymentTypeEvent {
    private String payType;
    /**
     * A plain double as passed in; no rounding or currency scale is applied here.
     */
    private double money;
    private int orderId;
    private boolean isScan;
    private boolean isSharePay;

    public PaymentTypeEvent(String payType, double money, int orderId, boolean isScan, boolean isSharePay) {
        this.payType = payType;
        this.money = money;
        this.orderId = orderId;
        this.isScan = isScan;
        this.isSharePay = isSharePay;
    }

    public String getPayType() {
        return payType;
    }

    public double getMoney() {
        return money;
    }

    public int getOrderId() {
        return orderId;
    }

    public boolean isScan() {
        return isScan;
    }

    public boolean isSharePay() {
        return isSharePay;
    }
}
