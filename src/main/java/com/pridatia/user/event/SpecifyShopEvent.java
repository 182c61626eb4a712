/*
 * Mutable holder of a shop id and name, built empty and filled by setters; until set, shopId is 0
 * and shopName is null.
 */
package com.pridatia.user.event;

public class SpecifyShopEvent {
    private int shopId;
    private String shopName;

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }
}
