package com.pridatia.user.pojo;

import java.io.Serializable;

/**
 * Join-fee / deposit order of a provider. Serializable: passed as the "create_order" extra.
 */
public class SharingForegiftOrderModel implements Serializable {

    /**
     * Serializable so the whole order fits in an Intent extra; every field type added here must be
     * serializable too.
     */
    private int id;
    private double order_price;
    private String sharing_foregift;
    private String join_price;

    public int getId() {
        return id;
    }

    public double getOrder_price() {
        return order_price;
    }

    public String getSharing_foregift() {
        return sharing_foregift;
    }

    public String getJoin_price() {
        return join_price;
    }
}
