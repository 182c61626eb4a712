package com.pridatia.user.event;

/** 1 = password changed, 2 = account disabled, 3 = logged in on another device. */
public class LogoutEvent {
    /**
     * BaseActivity.LogoutHandler treats any type other than 1 or 2 like 3.
     */
    private int type;

    public LogoutEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
