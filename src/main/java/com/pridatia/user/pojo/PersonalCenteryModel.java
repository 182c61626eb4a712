/*
 * Mutable, serializable holder for seventeen values, each with a plain getter and setter that
 * store and return without checks, plus a nested OrderNumBean that groups six more counters.
 * Nothing is computed here. Int fields read 0 and object fields read null until their setter runs.
 * toString prints every field and nests the counter object's own toString.
 */
package com.pridatia.user.pojo;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping a field changes it, and copies serialized before the change can then no longer be read
 * back.
 */
public class PersonalCenteryModel implements Serializable {

    private int id;
    private int point;
    /**
     * The amount is kept as text, so no arithmetic or rounding happens in this class. It is null
     * until setMoney runs, and any numeric use needs parsing by the caller.
     */
    private String money;
    private String nickname;
    private String headimgurl;
    private int coupon_count;
    /**
     * Stays null until setOrder_num is called. Because OrderNumBean is also Serializable, the
     * nested object is written out with this one.
     */
    private OrderNumBean order_num;
    private int austin_num;
    private int complaint_num;
    private String my_car;
    /**
     * Like the other is_ fields, this is a plain int rather than a boolean, so any int is stored
     * as given and 0 is the default.
     */
    private int is_registration;
    private int new_msg_num;
    private int is_set_password;
    private int service_id;
    private int station_id;
    private int service_level;
    private int battery_status;

    public int getBattery_status() {
        return battery_status;
    }

    public void setBattery_status(int battery_status) {
        this.battery_status = battery_status;
    }

    public int getService_id() {
        return service_id;
    }

    public void setService_id(int service_id) {
        this.service_id = service_id;
    }

    public int getStation_id() {
        return station_id;
    }

    public void setStation_id(int station_id) {
        this.station_id = station_id;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public int getCoupon_count() {
        return coupon_count;
    }

    public void setCoupon_count(int coupon_count) {
        this.coupon_count = coupon_count;
    }

    /**
     * Returns the stored reference, not a copy, so setting counters on the result changes this
     * model's order_num as well.
     */
    public OrderNumBean getOrder_num() {
        return order_num;
    }

    public void setOrder_num(OrderNumBean order_num) {
        this.order_num = order_num;
    }

    public int getAustin_num() {
        return austin_num;
    }

    public void setAustin_num(int austin_num) {
        this.austin_num = austin_num;
    }

    public int getComplaint_num() {
        return complaint_num;
    }

    public void setComplaint_num(int complaint_num) {
        this.complaint_num = complaint_num;
    }

    public String getMy_car() {
        return my_car;
    }

    public void setMy_car(String my_car) {
        this.my_car = my_car;
    }

    public int getIs_registration() {
        return is_registration;
    }

    public void setIs_registration(int is_registration) {
        this.is_registration = is_registration;
    }

    public int getNew_msg_num() {
        return new_msg_num;
    }

    public void setNew_msg_num(int new_msg_num) {
        this.new_msg_num = new_msg_num;
    }

    public int getIs_set_password() {
        return is_set_password;
    }

    public void setIs_set_password(int is_set_password) {
        this.is_set_password = is_set_password;
    }

    public int getService_level() {
        return service_level;
    }

    public void setService_level(int service_level) {
        this.service_level = service_level;
    }

    @Override
    public String toString() {
        // Builds the text by string concatenation. String fields are wrapped in single quotes and
        // print as 'null' when unset. order_num prints through the nested toString, e.g.
        // order_num=OrderNumBean{dqd=0, ...}, or as null if it was never set.
        return "PersonalCenteryModel{" +
                "id=" + id +
                ", point=" + point +
                ", money='" + money + '\'' +
                ", nickname='" + nickname + '\'' +
                ", headimgurl='" + headimgurl + '\'' +
                ", coupon_count=" + coupon_count +
                ", order_num=" + order_num +
                ", austin_num=" + austin_num +
                ", complaint_num=" + complaint_num +
                ", my_car='" + my_car + '\'' +
                ", is_registration=" + is_registration +
                ", new_msg_num=" + new_msg_num +
                ", is_set_password=" + is_set_password +
                ", service_id=" + service_id +
                ", station_id=" + station_id +
                ", service_level=" + service_level +
                ", battery_status=" + battery_status +
                '}';
    }

    /**
     * Holds six order counters under their short names. Each defaults to 0, and it
     * implements Serializable, like the enclosing class.
     */
    public static class OrderNumBean implements Serializable {

        /**
         * The six counters are independent ints, and nothing here keeps them consistent with each
         * other or with the enclosing model.
         */
        private int dqd;
        private int yj;
        private int dfk;
        private int fwz;
        private int dqr;
        private int dpj;

        public int getDqd() {
            return dqd;
        }

        public void setDqd(int dqd) {
            this.dqd = dqd;
        }

        public int getYj() {
            return yj;
        }

        public void setYj(int yj) {
            this.yj = yj;
        }

        public int getDfk() {
            return dfk;
        }

        public void setDfk(int dfk) {
            this.dfk = dfk;
        }

        public int getFwz() {
            return fwz;
        }

        public void setFwz(int fwz) {
            this.fwz = fwz;
        }

        public int getDqr() {
            return dqr;
        }

        public void setDqr(int dqr) {
            this.dqr = dqr;
        }

        public int getDpj() {
            return dpj;
        }

        public void setDpj(int dpj) {
            this.dpj = dpj;
        }

        @Override
        public String toString() {
            // Prints the six counters in declaration order, e.g. OrderNumBean{dqd=0, yj=0, dfk=0,
            // fwz=0, dqr=0, dpj=0} for a fresh instance.
            return "OrderNumBean{" +
                    "dqd=" + dqd +
                    ", yj=" + yj +
                    ", dfk=" + dfk +
                    ", fwz=" + fwz +
                    ", dqr=" + dqr +
                    ", dpj=" + dpj +
                    '}';
        }
    }
}
