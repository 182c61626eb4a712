/*
 * One page of boxes: total and per_page describe the whole result set, and data holds this page's
 * rows, each with a serial number and a display status text.
 */
package com.pridatia.user.pojo;

import java.util.List;

public class BoxModel {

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
        private String box_sn;
        private String status_text;

        public String getBox_sn() {
            return box_sn;
        }

        public String getStatus_text() {
            return status_text;
        }
    }
}
