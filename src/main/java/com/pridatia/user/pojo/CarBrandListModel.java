/*
 * Wraps the brand list. Each BrandBean has an id, a name, a logo and the index letter used to
 * group it. brand stays null if it was never assigned, so check it before iterating.
 */
package com.pridatia.user.pojo;

import java.util.List;

public class CarBrandListModel {

    private List<BrandBean> brand;

    public List<BrandBean> getBrand() {
        return brand;
    }

    public static class BrandBean {
        private int id;
        private String name;
        private String logo;
        /** Initial letter for the A-Z index; "@" sorts first, "#" last. */
        private String mark;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }

        public String getMark() {
            return mark;
        }
    }
}
