/*
 * One product line of an order. Name, quantity, price and image are all text, so any quantity or
 * price arithmetic has to parse them first.
 */
package com.pridatia.user.pojo;

public class OrderGoodsModel {

    private String product_name;
    private String product_num;
    private String product_price;
    private String product_image;
    /** After-sale days; 0 = none. */
    private int server_time;

    public String getProduct_name() {
        return product_name;
    }

    public String getProduct_num() {
        return product_num;
    }

    public String getProduct_price() {
        return product_price;
    }

    public String getProduct_image() {
        return product_image;
    }

    public int getServer_time() {
        return server_time;
    }
}
