/*
 * Serializable holder for a single string, sign_str, read and written through its getter and
 * setter.
 */
package com.pridatia.user.pojo;

import java.io.Serializable;

public class AliPayModel implements Serializable{
    private String sign_str;

    public String getSign_str() {
        return sign_str;
    }

    public void setSign_str(String sign_str) {
        this.sign_str = sign_str;
    }
}
