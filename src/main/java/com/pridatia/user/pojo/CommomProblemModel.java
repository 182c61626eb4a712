/*
 * Read-only pair of a name and its content text.
 */
package com.pridatia.user.pojo;

public class CommomProblemModel {

    private String name;
    private String content;

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }
}
