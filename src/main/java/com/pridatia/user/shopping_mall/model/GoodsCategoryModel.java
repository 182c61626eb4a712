/*
 * Holds one goods category: its numeric cate_id and its display name cate_name.
 */
package com.pridatia.user.shopping_mall.model;

public class GoodsCategoryModel {

    private int cate_id;
    private String cate_name;

    public int getCate_id() {
        return cate_id;
    }

    public String getCate_name() {
        return cate_name;
    }
}
