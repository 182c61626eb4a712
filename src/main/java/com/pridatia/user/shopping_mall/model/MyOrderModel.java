/*
 * Holds one mall order for a list row: shop logo and name, item count, price, freight, serial,
 * status code and the ordered products. status follows the codes in the class note.
 */
package com.pridatia.user.shopping_mall.model;

import java.util.List;

/**
 * A mall order. status: 1 to pay, 2 to ship, 3 to receive, 4 done, 5 refunding, 6 arbitration,
 * 7 closed.
 */
public class MyOrderModel {

    private int order_id;
    private String logo;
    private String dealer_name;
    private String total_num;
    /**
     * Text here, but a double in OrderDetailModel.
     */
    private String order_price;
    /** 0 = free shipping. */
    private double freight;
    private String order_sn;
    private int status;
    /**
     * Null if absent; one order can hold several products.
     */
    private List<OrderDetailBean> order_detail;

    public int getOrder_id() {
        return order_id;
    }

    public String getLogo() {
        return logo;
    }

    public String getDealer_name() {
        return dealer_name;
    }

    public String getTotal_num() {
        return total_num;
    }

    public String getOrder_price() {
        return order_price;
    }

    public double getFreight() {
        return freight;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public int getStatus() {
        return status;
    }

    public List<OrderDetailBean> getOrder_detail() {
        return order_detail;
    }

    /**
     * One ordered product. product_num is text while product_price is a double, so format the
     * price before showing it.
     */
    public static class OrderDetailBean {
        private String product_image;
        private String product_name;
        private String product_num;
        private double product_price;

        public String getProduct_image() {
            return product_image;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getProduct_num() {
            return product_num;
        }

        public double getProduct_price() {
            return product_price;
        }
    }
}
