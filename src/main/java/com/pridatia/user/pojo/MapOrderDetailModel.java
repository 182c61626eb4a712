/*
 * Detail of one order, nested under an order key. It holds status flags, service mode and time,
 * two coordinate pairs, the shop's name, avatars, phone, order count and rating, the item text,
 * note, address, price, serial, distance and image list.
 */
package com.pridatia.user.pojo;

import java.util.List;

public class MapOrderDetailModel {

    /**
     * The only field; getOrder returns null if the order block was never assigned, so callers
     * check it before reading.
     */
    private OrderBean order;

    public OrderBean getOrder() {
        return order;
    }

    public static class OrderBean {
        private int id;
        private int status;
        /**
         * An int flag; the meaning of each value is not defined in this class.
         */
        private int is_comment;
        /** 1 = customer goes to the shop, 2 = shop comes to the customer. */
        private int service_mode;
        /** Epoch seconds, 0 = now. */
        private int service_time;
        /** Epoch seconds as text, for NumUtil.getStrTime2Hours(String). */
        private String add_time;
        /**
         * lat/lon and r_lat/r_lon are two separate points. No distance is computed here: distance
         * arrives ready-made as text.
         */
        private double lat;
        private double lon;
        private double r_lat;
        private double r_lon;
        private String repair_name;
        private String r_headimgurl;
        private String m_headimgurl;
        private String r_phone;
        /**
         * Count kept as text, while level_avg is a float score.
         */
        private String order_count;
        private float level_avg;
        private String item_name;
        private String msg;
        private String address;
        /** Text: read back with getStringExtra(ORDER_DETAIL_PRINCE). */
        private String order_price;
        private String order_sn;
        /**
         * The number and its unit are separate text fields meant to be shown together; no unit
         * conversion happens here.
         */
        private String distance;
        private String distance_unit;
        /**
         * Image URLs; the list may be null or empty, so check before indexing.
         */
        private List<String> img;

        public int getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public int getIs_comment() {
            return is_comment;
        }

        public int getService_mode() {
            return service_mode;
        }

        public int getService_time() {
            return service_time;
        }

        public String getAdd_time() {
            return add_time;
        }

        public double getLat() {
            return lat;
        }

        public double getLon() {
            return lon;
        }

        public double getR_lat() {
            return r_lat;
        }

        public double getR_lon() {
            return r_lon;
        }

        public String getRepair_name() {
            return repair_name;
        }

        public String getR_headimgurl() {
            return r_headimgurl;
        }

        public String getM_headimgurl() {
            return m_headimgurl;
        }

        public String getR_phone() {
            return r_phone;
        }

        public String getOrder_count() {
            return order_count;
        }

        public float getLevel_avg() {
            return level_avg;
        }

        public String getItem_name() {
            return item_name;
        }

        public String getMsg() {
            return msg;
        }

        public String getAddress() {
            return address;
        }

        public String getOrder_price() {
            return order_price;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getDistance() {
            return distance;
        }

        public String getDistance_unit() {
            return distance_unit;
        }

        public List<String> getImg() {
            return img;
        }
    }
}
