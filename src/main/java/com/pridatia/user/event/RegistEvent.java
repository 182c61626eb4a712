/*
 * Carries a password and a user string as given; the constructor takes the password first, then
 * the user.
 */
package com.pridatia.user.event;

public class RegistEvent {
    private String pwd;
    private String user;

    public RegistEvent(String pwd, String user) {
        this.pwd = pwd;
        this.user = user;
    }

    public String getPwd() {
        return pwd;
    }

    public String getUser() {
        return user;
    }
}
