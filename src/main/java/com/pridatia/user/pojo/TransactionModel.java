/*
 * One page of money bills: total and per_page for paging, and data for this page's rows. Each
 * row's id leads to the full bill.
 */
package com.pridatia.user.pojo;

import java.util.List;

public class TransactionModel {

    private int total;
    private int per_page;
    /**
     * Null if never set; check it before iterating.
     */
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

    /** One money bill row; id opens TransactionDetailActivity ("transaction_id"). */
    public static class DataBean {
        private int id;
        private String msg;
        /**
         * money is text, and status_text is ready-made display text, not a code.
         */
        private String money;
        private String status_text;
        /** Epoch seconds as text, for NumUtil.getStrTime2Hours(String). */
        private String add_time;

        public int getId() {
            return id;
        }

        public String getMsg() {
            return msg;
        }

        public String getMoney() {
            return money;
        }

        public String getStatus_text() {
            return status_text;
        }

        public String getAdd_time() {
            return add_time;
        }
    }
}
