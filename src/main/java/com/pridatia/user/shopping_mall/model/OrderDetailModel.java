/*
 * Holds one mall order's full detail: status, consignee with address and phone, shop logo and
 * name, the products, totals and freight, serial, and the times and payment type as text.
 */
package com.pridatia.user.shopping_mall.model;

import java.util.List;

/**
 * Detail of a mall order (status as in MyOrderModel).
 */
public class OrderDetailModel {

    /**
     * Codes as in MyOrderModel, e.g. 3 means to receive.
     */
    private int status;
    private String consignee;
    private String address;
    private String phone;
    private String logo;
    private String dealer_name;
    private List<OrderDetailBean> order_detail;
    private String total_num;
    /**
     * A double here, but text in MyOrderModel.
     */
    private double order_price;
    /**
     * 0 means no freight, as in MyOrderModel.
     */
    private double freight;
    private String order_sn;
    /**
     * add_time, pay_time and shipping_time are text and are not parsed here.
     */
    private String add_time;
    private String pay_time;
    private String pay_type;
    private String shipping_time;

    public int getStatus() {
        return status;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getLogo() {
        return logo;
    }

    public String getDealer_name() {
        return dealer_name;
    }

    public List<OrderDetailBean> getOrder_detail() {
        return order_detail;
    }

    public String getTotal_num() {
        return total_num;
    }

    public double getOrder_price() {
        return order_price;
    }

    public double getFreight() {
        return freight;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getPay_time() {
        return pay_time;
    }

    public String getPay_type() {
        return pay_type;
    }

    public String getShipping_time() {
        return shipping_time;
    }

    /**
     * Same shape as MyOrderModel.OrderDetailBean but a separate class, so a change to one does not
     * reach the other.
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
