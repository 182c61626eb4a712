/*
 * Wraps one repair block holding a logo, a name and a phone. getRepair returns null if that block
 * was never set, so check it first.
 */
package com.pridatia.user.pojo;

public class ScanPayInfoModel {

    private RepairBean repair;

    public RepairBean getRepair() {
        return repair;
    }

    public static class RepairBean {
        private String logo;
        private String repair_name;
        private String phone;

        public String getLogo() {
            return logo;
        }

        public String getRepair_name() {
            return repair_name;
        }

        public String getPhone() {
            return phone;
        }
    }
}
