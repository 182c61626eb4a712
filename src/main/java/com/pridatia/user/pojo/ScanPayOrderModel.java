/*
 * Read-only order record: a numeric id, a serial text and a price text.
 */
package com.pridatia.user.pojo;

public class ScanPayOrderModel {

    private int id;
    private String order_sn;
    /** Text: read back with getStringExtra(ORDER_DETAIL_PRINCE). */
    private String order_price;

    public int getId() {
        return id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getOrder_price() {
        return order_price;
    }
}
