/*
 * Maps the five star ratings to tag lists. Gson's @SerializedName binds each key "1" to "5" to a
 * field, because a Java identifier cannot start with a digit.
 */
package com.pridatia.user.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Evaluation tags per star rating, under the keys "1" to "5".
 */
public class TagListModel {

    @SerializedName("1")
    private List<Bean> _$1;
    @SerializedName("2")
    private List<Bean> _$2;
    @SerializedName("3")
    private List<Bean> _$3;
    @SerializedName("4")
    private List<Bean> _$4;
    @SerializedName("5")
    private List<Bean> _$5;

    /**
     * Callers pick the getter that matches the star count, e.g. 3 stars reads get_$3(); a list is
     * null if its key was absent.
     */
    public List<Bean> get_$1() {
        return _$1;
    }

    public List<Bean> get_$2() {
        return _$2;
    }

    public List<Bean> get_$3() {
        return _$3;
    }

    public List<Bean> get_$4() {
        return _$4;
    }

    public List<Bean> get_$5() {
        return _$5;
    }

    public static class Bean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
