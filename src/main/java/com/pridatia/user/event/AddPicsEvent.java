/*
 * Event carrying picture strings; getPics returns the stored list itself, not a copy.
 */
package com.pridatia.user.event;

import java.util.ArrayList;
import java.util.List;

public class AddPicsEvent {
    private ArrayList<String> pics;

    public AddPicsEvent(ArrayList<String> pics) {
        this.pics = pics;
    }

    public List<String> getPics() {
        return pics;
    }
}
