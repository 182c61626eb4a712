/*
 * A page of repair orders: total and per_page size the whole set, and data holds this page's rows.
 */
package com.pridatia.user.pojo;

import java.util.List;

public class OrderModel {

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

    /** One repair order row; same keys as order_server_info's order. */
    public static class DataBean {
        private int id;
        /**
         * A raw int status; no mapping from status to text lives here.
         */
        private int status;
        /**
         * Price text; the same key in the detail models is read back with getStringExtra.
         */
        private String order_price;
        private String item_name;
        private String msg;
        /** Epoch seconds as text, for NumUtil.getStrTime2Hours(String). */
        private String add_time;

        public int getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public String getOrder_price() {
            return order_price;
        }

        public String getItem_name() {
            return item_name;
        }

        public String getMsg() {
            return msg;
        }

        public String getAdd_time() {
            return add_time;
        }
    }
}
