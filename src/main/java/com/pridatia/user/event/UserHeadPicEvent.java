/*
 * Carries one path string for a head picture, fixed at construction.
 */
package com.pridatia.user.event;

public class UserHeadPicEvent {
    private String hostPath;

    public UserHeadPicEvent(String hostPath) {
        this.hostPath = hostPath;
    }

    public String getHostPath() {
        return hostPath;
    }
}
