/*
 * One page of sign-in and bean records: total and per_page describe the paging, and data holds the
 * rows of the current page.
 */
package com.pridatia.user.pojo;

import java.util.List;

public class SignListModel {

    private int total;
    private int per_page;
    /**
     * Null if never set; callers check it before iterating.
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

    /** One sign-in / bean record. */
    public static class DataBean {
        private String msg;
        /**
         * Points kept as text and not parsed here.
         */
        private String point;
        /** Epoch seconds as text, for NumUtil.getStrTime2Hours(String). */
        private String add_time;

        public String getMsg() {
            return msg;
        }

        public String getPoint() {
            return point;
        }

        public String getAdd_time() {
            return add_time;
        }
    }
}
