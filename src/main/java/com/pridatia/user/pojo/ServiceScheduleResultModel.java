/*
 * Snapshot of an application: audit and payment status, a reason text, a map point, uploaded image
 * strings and applicant details. It uses default Java serialization, and every field is a
 * primitive or a String, so the whole object serializes with no extra code. A new field of a
 * non-serializable type would break passing it in arguments.
 */
package com.pridatia.user.pojo;

import java.io.Serializable;

/**
 * State of the member's franchise application. Serializable: handed to JoinShareServiceFragment
 * in its arguments.
 */
public class ServiceScheduleResultModel implements Serializable {

    /** 0 = none, 1 = under review, 2 = approved, 3 = rejected. */
    private int audit_status;
    /** For status 2: 1 = join fee paid. */
    private int pay_status;
    private String reason;
    /**
     * Unset coordinates default to 0.0, which is a real point on the map, not a marker for a
     * missing value.
     */
    private double lat;
    private double lon;
    private String service_logo;
    /**
     * The image fields each hold one string; only environment_img packs several.
     */
    private String id_card_front;
    private String id_card_back;
    private String business_license;
    private String shop_img;
    /** Image URLs joined with ", ". */
    private String environment_img;
    private String service_name;
    private String service_phone;
    private String member_name;
    /**
     * Kept as text, so leading zeros are not lost as they would be in a number.
     */
    private String id_number;

    public int getAudit_status() {
        return audit_status;
    }

    public int getPay_status() {
        return pay_status;
    }

    public String getReason() {
        return reason;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getService_logo() {
        return service_logo;
    }

    public String getId_card_front() {
        return id_card_front;
    }

    public String getId_card_back() {
        return id_card_back;
    }

    public String getBusiness_license() {
        return business_license;
    }

    public String getShop_img() {
        return shop_img;
    }

    public String getEnvironment_img() {
        return environment_img;
    }

    public String getService_name() {
        return service_name;
    }

    public String getService_phone() {
        return service_phone;
    }

    public String getMember_name() {
        return member_name;
    }

    public String getId_number() {
        return id_number;
    }
}
