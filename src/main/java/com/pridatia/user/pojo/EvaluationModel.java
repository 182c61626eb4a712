/*
 * A page of reviews with a summary. num and level_show are display text, level is the numeric
 * score, labels holds tag counts, and data holds this page's reviews; total and per_page size the
 * whole set for paging.
 */
package com.pridatia.user.pojo;

import java.util.List;

public class EvaluationModel {

    private String num;
    private String level_show;
    /**
     * Numeric counterpart of level_show; the two are separate fields, so changing one does not
     * update the other.
     */
    private double level;
    private int total;
    private int per_page;
    private List<LabelsBean> labels;
    private List<DataBean> data;

    public String getNum() {
        return num;
    }

    public String getLevel_show() {
        return level_show;
    }

    public double getLevel() {
        return level;
    }

    public int getTotal() {
        return total;
    }

    public int getPer_page() {
        return per_page;
    }

    public List<LabelsBean> getLabels() {
        return labels;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * A tag text with its count, and the count is kept as text, not as a number.
     */
    public static class LabelsBean {
        private String label;
        private String num;

        public String getLabel() {
            return label;
        }

        public String getNum() {
            return num;
        }
    }

    /**
     * One review: the reviewer's head image and nickname, the text, a float score and the time.
     */
    public static class DataBean {
        private String headimgurl;
        private String nickname;
        private String content;
        private float level;
        /** Epoch seconds, for DateUtil.sec2DateTime(long). */
        private long add_time;

        public String getHeadimgurl() {
            return headimgurl;
        }

        public String getNickname() {
            return nickname;
        }

        public String getContent() {
            return content;
        }

        public float getLevel() {
            return level;
        }

        public long getAdd_time() {
            return add_time;
        }
    }
}
