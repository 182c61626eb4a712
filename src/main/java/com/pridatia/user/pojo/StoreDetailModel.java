/*
 * Holds everything for one repair shop's detail view: identity and contact, distance with its
 * unit, opening weekdays and hours, rating figures, service items, comments and images. distance
 * and distance_unit are separate strings that belong together when shown. level_avg is numeric,
 * while level_avg_show and level_count are text. Each list is null if never set.
 */
package com.pridatia.user.pojo;

import java.util.List;

public class StoreDetailModel {

    private int id;
    private int member_id;
    private String logo;
    private String repair_name;
    private String order_count;
    private String address;
    /**
     * Shown together with distance_unit, because the number alone carries no unit.
     */
    private String distance;
    private String distance_unit;
    private String phone;
    /** Opening weekdays, e.g. "1,2,3,4,5" (0 = Sunday). */
    private String week;
    /**
     * open_time and close_time are plain text and are read together with week to give the opening
     * hours.
     */
    private String open_time;
    private String close_time;
    /**
     * Numeric average; level_avg_show is the matching text form.
     */
    private float level_avg;
    private String level_count;
    private String level_avg_show;
    /**
     * Service items; null if never set.
     */
    private List<ItemBean> item;
    /**
     * Comments on the shop; null if never set.
     */
    private List<CommentsBean> comment;
    private String cover;
    /**
     * Environment images as strings; null if never set.
     */
    private List<String> environment_img;

    public int getId() {
        return id;
    }

    public int getMember_id() {
        return member_id;
    }

    public String getLogo() {
        return logo;
    }

    public String getRepair_name() {
        return repair_name;
    }

    public String getOrder_count() {
        return order_count;
    }

    public String getAddress() {
        return address;
    }

    public String getDistance() {
        return distance;
    }

    public String getDistance_unit() {
        return distance_unit;
    }

    public String getPhone() {
        return phone;
    }

    public String getWeek() {
        return week;
    }

    public String getOpen_time() {
        return open_time;
    }

    public String getClose_time() {
        return close_time;
    }

    public float getLevel_avg() {
        return level_avg;
    }

    public String getLevel_count() {
        return level_count;
    }

    public String getLevel_avg_show() {
        return level_avg_show;
    }

    public List<ItemBean> getItem() {
        return item;
    }

    public List<CommentsBean> getComment() {
        return comment;
    }

    public String getCover() {
        return cover;
    }

    public List<String> getEnvironment_img() {
        return environment_img;
    }

    /**
     * One service item; only its name is kept.
     */
    public static class ItemBean {
        private String item_name;

        public String getItem_name() {
            return item_name;
        }
    }

    /**
     * One user comment: avatar, nickname, text, star level and time.
     */
    public static class CommentsBean {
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
