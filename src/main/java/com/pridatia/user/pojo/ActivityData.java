/*
 * Reply holder with three independent parts: an activity link, a screen image with its link, and a
 * coupon list. Each field has only a getter, so a part that was never assigned stays null, and
 * callers must check activity_show, screen_show and coupon_list before use.
 */
package com.pridatia.user.pojo;

import java.util.List;

public class ActivityData {

    private ActivityShowBean activity_show;
    private ScreenShowBean screen_show;
    private List<CouponListBean> coupon_list;

    public ActivityShowBean getActivity_show() {
        return activity_show;
    }

    public ScreenShowBean getScreen_show() {
        return screen_show;
    }

    public List<CouponListBean> getCoupon_list() {
        return coupon_list;
    }

    public static class ActivityShowBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }

    public static class ScreenShowBean {
        private String images;
        private String url;

        public String getImages() {
            return images;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * Amounts and thresholds are text while the use window is numeric; CanUseCouponsNumModel keeps
     * both times as text instead.
     */
    public static class CouponListBean {
        private String money;
        private String min_money;
        /** Epoch seconds, for DateUtil.sec2Date1(long). */
        private long start_use_time;
        /**
         * Same unit as start_use_time; the two together bound the use window.
         */
        private long end_use_time;

        public String getMoney() {
            return money;
        }

        public String getMin_money() {
            return min_money;
        }

        public long getStart_use_time() {
            return start_use_time;
        }

        public long getEnd_use_time() {
            return end_use_time;
        }
    }
}
