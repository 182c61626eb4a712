/*
 * Serializable pair of int counts, use_num and disuse_num, the same names BatteryModel uses for
 * its counts.
 */
package com.pridatia.user.pojo;

import java.io.Serializable;

public class BatteryNumManage implements Serializable{

    private int use_num;
    private int disuse_num;

    public int getUse_num() {
        return use_num;
    }

    public void setUse_num(int use_num) {
        this.use_num = use_num;
    }

    public int getDisuse_num() {
        return disuse_num;
    }

    public void setDisuse_num(int disuse_num) {
        this.disuse_num = disuse_num;
    }
}
