/*
 * Wraps the update check result. version_code is compared with AppVersonUtils.getVersionCode,
 * version_url is the APK address to download, and force_status decides whether the user may
 * cancel.
 */
package com.pridatia.user.pojo;

public class UpdateVerModel {

    /**
     * Null if absent, so callers check it before reading.
     */
    private VersionInfoBean version_info;

    public VersionInfoBean getVersion_info() {
        return version_info;
    }

    public static class VersionInfoBean {
        private int version_code;
        private String version_url;
        private String content;
        /** 0 lets the user cancel the update. */
        private int force_status;
        private int force_version_code;

        public int getVersion_code() {
            return version_code;
        }

        public String getVersion_url() {
            return version_url;
        }

        public String getContent() {
            return content;
        }

        public int getForce_status() {
            return force_status;
        }

        public int getForce_version_code() {
            return force_version_code;
        }
    }
}
