package com.pridatia.user.pojo;

/**
 * Both ints are 0 when their keys are missing, reading as nothing unread and no rental.
 */
public class UnreadNewsModel {

    /** Unread messages. */
    private int count;
    /** 1 = the member is renting a battery. */
    private int is_use_shared;

    public int getCount() {
        return count;
    }

    public int getIs_use_shared() {
        return is_use_shared;
    }
}
