/*
 * Read-only pair of a status code and a URL, exposed through getters.
 */
package com.pridatia.user.pojo;

public class BatteryActivityModel {

    private int status;
    private String url;

    public int getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }
}
