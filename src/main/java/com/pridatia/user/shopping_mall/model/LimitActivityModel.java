/*
 * Holds one limited-time activity listing as a serializable bean, with a getter and setter per
 * field and no logic of its own.
 */
package com.pridatia.user.shopping_mall.model;

import java.io.Serializable;

public class LimitActivityModel implements Serializable {

    private int act_type;
    private String main_images;
    private String goods_name;
    /**
     * Stored as a plain int alongside end_time, and no method here compares the two, so any
     * comparison between them is left to callers.
     */
    private int now;
    /**
     * goods_id is an int here, whereas GoodsCarouselModel stores its goods_id as a String, so
     * convert when passing one to code that expects the other.
     */
    private int goods_id;
    private String act_tags;
    /**
     * Both prices, this one and promotion_price, are kept as strings, so callers must parse them
     * before doing arithmetic; nothing here ensures the text is numeric.
     */
    private String retail_price;
    private String promotion_price;
    /**
     * setEnd_time stores whatever it is given, including 0 or negative values, without any check.
     */
    private int end_time;
    private String act_title;
    private String dealer_name;

    public int getAct_type() {
        return act_type;
    }

    public void setAct_type(int act_type) {
        this.act_type = act_type;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public int getEnd_time() {
        return end_time;
    }

    public void setEnd_time(int end_time) {
        this.end_time = end_time;
    }

    public String getAct_tags() {
        return act_tags;
    }

    public void setAct_tags(String act_tags) {
        this.act_tags = act_tags;
    }

    public String getRetail_price() {
        return retail_price;
    }

    public void setRetail_price(String retail_price) {
        this.retail_price = retail_price;
    }

    public String getPromotion_price() {
        return promotion_price;
    }

    public void setPromotion_price(String promotion_price) {
        this.promotion_price = promotion_price;
    }

    public String getDealer_name() {
        return dealer_name;
    }

    public void setDealer_name(String dealer_name) {
        this.dealer_name = dealer_name;
    }

    public String getMain_images() {
        return main_images;
    }

    public void setMain_images(String main_images) {
        this.main_images = main_images;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public int getNow() {
        return now;
    }

    public void setNow(int now) {
        this.now = now;
    }

    public String getAct_title() {
        return act_title;
    }

    public void setAct_title(String act_title) {
        this.act_title = act_title;
    }
}
