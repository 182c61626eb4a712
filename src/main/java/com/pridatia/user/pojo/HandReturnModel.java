/*
 * Serializable record pairing a member (id, proposer, nickname, phone) with the battery_sn and
 * box_sn involved, each stored and returned unchanged through getters and setters.
 */
package com.pridatia.user.pojo;

import java.io.Serializable;

public class HandReturnModel implements Serializable {

    /**
     * member_id is an int that reads 0 until set; the String fields read null, so callers must
     * handle both before display.
     */
    private int member_id;
    private String proposer;
    private String nickname;
    /**
     * Serials are Strings, so leading zeros are kept.
     */
    private String battery_sn;
    private String box_sn;
    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getMember_id() {
        return member_id;
    }

    public void setMember_id(int member_id) {
        this.member_id = member_id;
    }

    public String getProposer() {
        return proposer;
    }

    public void setProposer(String proposer) {
        this.proposer = proposer;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getBattery_sn() {
        return battery_sn;
    }

    public void setBattery_sn(String battery_sn) {
        this.battery_sn = battery_sn;
    }

    public String getBox_sn() {
        return box_sn;
    }

    public void setBox_sn(String box_sn) {
        this.box_sn = box_sn;
    }
}
