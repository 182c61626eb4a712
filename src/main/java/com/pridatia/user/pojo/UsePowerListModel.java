/*
 * One page of battery rental orders: total and per_page for paging, and data for this page's rows
 * with order id, start time, battery serial, status and price.
 */
package com.pridatia.user.pojo;

import java.util.List;

public class UsePowerListModel {

    private int total;
    private int per_page;
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public int getPer_page() {
        return per_page;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /** Read back with getIntExtra(SHARE_DETAIL). */
        private int order_id;
        /** Epoch seconds, for NumUtil.sec2TimeHour(int). */
        private int add_time;
        private String battery_sn;
        /** 1 in use, 2 to pay, 3 paid, 4 cancelled. */
        private int status;
        /**
         * Kept as text; read it together with status, e.g. status 2 means this order is still to
         * pay.
         */
        private String order_price_payment;

        public int getOrder_id() {
            return order_id;
        }

        public int getAdd_time() {
            return add_time;
        }

        public String getBattery_sn() {
            return battery_sn;
        }

        public int getStatus() {
            return status;
        }

        public String getOrder_price_payment() {
            return order_price_payment;
        }
    }
}
