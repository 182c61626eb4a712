/*
 * A page of income records. total and per_page size the whole set, and each row has a text id, a
 * battery serial, an amount, a confirm time, a service name and a nickname.
 */
package com.pridatia.user.pojo;

import java.util.List;

public class IncomeRecordModel {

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
        /** Text: read back with getStringExtra("incomeRecordId"). */
        private String id;
        private String battery_sn;
        /**
         * The amount is kept as text, so no numeric rounding happens in this class; parse it
         * before doing any arithmetic.
         */
        private String money;
        /** Epoch seconds, for NumUtil.sec2TimeHour(int). */
        private int confirm_time;
        private String service_name;
        private String nickname;

        public String getId() {
            return id;
        }

        public String getBattery_sn() {
            return battery_sn;
        }

        public String getMoney() {
            return money;
        }

        public int getConfirm_time() {
            return confirm_time;
        }

        public String getService_name() {
            return service_name;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
