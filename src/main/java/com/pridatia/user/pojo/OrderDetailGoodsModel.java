/*
 * An order summary plus its product lines. order_goods reuses OrderGoodsModel for each line, and
 * both parts stay null if never assigned.
 */
package com.pridatia.user.pojo;

import java.util.List;

public class OrderDetailGoodsModel {

    private OrderBean order;
    private List<OrderGoodsModel> order_goods;

    public OrderBean getOrder() {
        return order;
    }

    public List<OrderGoodsModel> getOrder_goods() {
        return order_goods;
    }

    /**
     * Not the same type as MapOrderDetailModel.OrderBean: this one keeps the shop name, logo,
     * price, status, serial and time, but has no coordinates or id.
     */
    public static class OrderBean {
        private String repair_name;
        /** Text: read back with getStringExtra(ORDER_DETAIL_PRINCE). */
        private String order_price;
        private int status;
        private String order_sn;
        /** Epoch seconds as text (or null), for NumUtil.getStrTime2Hours(String). */
        private String add_time;
        private String logo;

        public String getRepair_name() {
            return repair_name;
        }

        public String getOrder_price() {
            return order_price;
        }

        public int getStatus() {
            return status;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getLogo() {
            return logo;
        }
    }
}
