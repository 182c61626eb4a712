/*
 * A page of return rows: total and per_page size the whole set, and each row has a nickname, a
 * time text and a battery serial.
 */
package com.pridatia.user.pojo;

import java.util.List;

public class ReturnModel {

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
        private String nickname;
        /** Epoch seconds as text (or null), for NumUtil.getStrTime2Hours(String). */
        private String add_time;
        private String battery_sn;

        public String getNickname() {
            return nickname;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getBattery_sn() {
            return battery_sn;
        }
    }
}
