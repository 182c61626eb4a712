/*
 * One page of coupons: total and per_page size the whole result, and data holds this page's rows.
 */
package com.pridatia.user.pojo;

import java.util.List;

public class CouponsModel {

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

    /**
     * Unlike CanUseCouponsNumModel, rows carry no id, only display fields plus use_scene.
     */
    public static class DataBean {
        private String money;
        private String min_money;
        /** Epoch seconds as text, for NumUtil.getStrTime(String). */
        private String start_use_time;
        private String end_use_time;
        /**
         * A raw int code; no mapping from code to meaning lives in this class.
         */
        private int use_scene;

        public String getMoney() {
            return money;
        }

        public String getMin_money() {
            return min_money;
        }

        public String getStart_use_time() {
            return start_use_time;
        }

        public String getEnd_use_time() {
            return end_use_time;
        }

        public int getUse_scene() {
            return use_scene;
        }
    }
}
