/*
 * One page of promotion-money records, shaped like the sign list: total and per_page for paging,
 * and data for this page's rows.
 */
package com.pridatia.user.pojo;

import java.util.List;

public class SpreadDetail {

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

    /** One promotion-money record. */
    public static class DataBean {
        private String msg;
        /**
         * Money kept as text and not parsed here.
         */
        private String money;
        /** Epoch seconds as text, for NumUtil.getStrTime2Hours(String). */
        private String add_time;

        public String getMsg() {
            return msg;
        }

        public String getMoney() {
            return money;
        }

        public String getAdd_time() {
            return add_time;
        }
    }
}
