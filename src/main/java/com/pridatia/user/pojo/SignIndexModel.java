/*
 * Holds the sign-in page state: days and point as text, plus a nested block whose status decides
 * whether the points mall button shows.
 */
package com.pridatia.user.pojo;

public class SignIndexModel {

    private String days;
    private String point;
    private DuibaBean duiba;

    public String getDays() {
        return days;
    }

    public String getPoint() {
        return point;
    }

    /**
     * Null if never set, so callers check it before reading status.
     */
    public DuibaBean getDuiba() {
        return duiba;
    }

    public static class DuibaBean {
        /** 1 shows the points mall button. */
        private int status;
        private String url;

        public int getStatus() {
            return status;
        }

        public String getUrl() {
            return url;
        }
    }
}
