package com.pridatia.user.pojo;

/**
 * Result of a sign-in call; each count is 0 when the server omits it.
 */
public class SignModel {

    /** Consecutive days signed. */
    private int days;
    /** Beans earned now. */
    private int num;
    /** Beans for signing tomorrow. */
    private int tomorrow_num;

    public int getDays() {
        return days;
    }

    public int getNum() {
        return num;
    }

    public int getTomorrow_num() {
        return tomorrow_num;
    }
}
