/*
 * Pairs a field selector with its new text: getType tells which profile field content belongs to,
 * using the codes in the class comment.
 */
package com.pridatia.user.event;

/** type: 0 = nickname, 1 = contact phone, 2 = signature. */
public class UserCenteryEvent {
    private int type;
    private String content;

    public UserCenteryEvent(int type, String content) {
        this.type = type;
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
