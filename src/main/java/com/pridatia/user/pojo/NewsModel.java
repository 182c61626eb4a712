/*
 * A page of member messages: total and per_page size the whole set, and data holds this page's
 * rows.
 */
package com.pridatia.user.pojo;

import java.util.List;

public class NewsModel {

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
        private int member_message_id;
        /** 1 = read. */
        private int status;
        private String title;
        private String content;
        /** Epoch seconds as text, for NumUtil.getStrTime2Hours(String). */
        private String add_time;

        public int getMember_message_id() {
            return member_message_id;
        }

        public int getStatus() {
            return status;
        }

        /**
         * The only setter in this file. It lets a row be marked read locally, e.g. setStatus(1),
         * without fetching the page again.
         */
        public void setStatus(int status) {
            this.status = status;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getAdd_time() {
            return add_time;
        }
    }
}
