/*
 * Holds one money bill. source classifies it as the class note lists, e.g. source 15 reads as a
 * withdrawal and 7 as a service payment. Amounts and times arrive as text.
 */
package com.pridatia.user.pojo;

/**
 * One money bill. source 6 or 15 = withdrawal, 8 = top-up, other = service payment.
 */
public class TransactionDetail {

    private int source;
    /** Numeric text, parsed with Double.parseDouble. */
    private String money;
    /**
     * actual_money is a separate amount from money; both are text.
     */
    private String actual_money;
    private String msg;
    private String status_text;
    private String order_sn;
    private String pay_type;
    private String withdraw_to;
    /** Epoch seconds as text, for NumUtil.getStrTime2Hours(String). */
    private String add_time;
    /**
     * Text here, unlike the double order_price of the order models.
     */
    private String order_price;

    public int getSource() {
        return source;
    }

    public String getMoney() {
        return money;
    }

    public String getActual_money() {
        return actual_money;
    }

    public String getMsg() {
        return msg;
    }

    public String getStatus_text() {
        return status_text;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getPay_type() {
        return pay_type;
    }

    public String getWithdraw_to() {
        return withdraw_to;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getOrder_price() {
        return order_price;
    }
}
