/*
 * Event carrying a money string, a position and a coupon id, set once in the constructor and only
 * read afterwards.
 */
package com.pridatia.user.event;

public class CanUseCouponsEvent {
    private String money;
    private int pos;
    private int couponsId;

    public CanUseCouponsEvent(String money, int pos, int couponsId) {
        this.money = money;
        this.pos = pos;
        this.couponsId = couponsId;
    }

    public String getMoney() {
        return money;
    }

    public int getPos() {
        return pos;
    }

    public int getCouponsId() {
        return couponsId;
    }
}
