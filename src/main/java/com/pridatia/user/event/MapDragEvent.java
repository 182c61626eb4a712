/*
 * Carries one address string, fixed at construction and read through getAddress.
 */
package com.pridatia.user.event;

public class MapDragEvent {
    private String address;

    public MapDragEvent(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }
}
