package com.pridatia.user.shopping_mall.model;

import java.util.List;

/**
 * One row of tag names, built by hand.
 */
public class TagGoodsListModel {

    private List<String> tagName;

    /**
     * Keeps the caller's list itself, so later changes to it show here.
     */
    public TagGoodsListModel(List<String> tagName) {
        this.tagName = tagName;
    }

    public List<String> getTagName() {
        return tagName;
    }
}
