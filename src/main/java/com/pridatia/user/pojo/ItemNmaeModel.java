package com.pridatia.user.pojo;

/**
 * A service category tab on the home map; display 1 shows it.
 */
public class ItemNmaeModel {

    private String item_name;
    /**
     * An int compared with 1, not a boolean.
     */
    private int display;

    public String getItem_name() {
        return item_name;
    }

    public int getDisplay() {
        return display;
    }
}
