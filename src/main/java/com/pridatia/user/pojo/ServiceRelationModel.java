/*
 * Read-only contact record: a member id, a service name, a phone and detailed address text.
 */
package com.pridatia.user.pojo;

public class ServiceRelationModel {

    private int member_id;
    private String service_name;
    private String phone;
    private String detailed;

    public int getMember_id() {
        return member_id;
    }

    public String getService_name() {
        return service_name;
    }

    public String getPhone() {
        return phone;
    }

    public String getDetailed() {
        return detailed;
    }
}
