package com.pridatia.user.event;

/** Asks HomeActivity to switch pages: 2 = map, 4 = nearby store list. */
public class ChangeFragmentEvent {
    private int type;

    public ChangeFragmentEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
