package com.pridatia.user.pojo;

/**
 * A non-null id means the phone is already registered.
 */
public class CheckPhoneModel {

    /**
     * Kept as text, so the registered check is against null, not 0.
     */
    private String id;

    public String getId() {
        return id;
    }
}
