/*
 * Serializable set of three coupon counts, unuse, already_use and already_over, each an int
 * defaulting to 0; nothing here checks them or derives a total.
 */
package com.pridatia.user.pojo;

import java.io.Serializable;

public class CouponsNumModel implements Serializable{

    private int unuse;
    private int already_use;
    private int already_over;

    public int getUnuse() {
        return unuse;
    }

    public void setUnuse(int unuse) {
        this.unuse = unuse;
    }

    public int getAlready_use() {
        return already_use;
    }

    public void setAlready_use(int already_use) {
        this.already_use = already_use;
    }

    public int getAlready_over() {
        return already_over;
    }

    public void setAlready_over(int already_over) {
        this.already_over = already_over;
    }
}
