/*
 * Holds one recommended goods entry as a serializable bean; every field has a plain getter and
 * setter, and nothing is validated or derived.
 */
package com.pridatia.user.shopping_mall.model;

import java.io.Serializable;

public class RecommendGoodsModel implements Serializable {
    private int goods_id;
    private String goods_name;
    private String goods_tags;
    /**
     * An int count that stays 0 until set, so a real zero cannot be told apart from a value that
     * was never filled.
     */
    private int sales_sum;
    private String main_images;
    /**
     * Kept as text, unlike the int ids, so it is shown as given and must be parsed for any
     * arithmetic.
     */
    private String retail_price;
    /**
     * shop_id and goods_id are both int ids, matching the int goods_id in LimitActivityModel
     * rather than the String one in GoodsCarouselModel.
     */
    private int shop_id;
    private String dealer_name;

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_tags() {
        return goods_tags;
    }

    public void setGoods_tags(String goods_tags) {
        this.goods_tags = goods_tags;
    }

    public int getSales_sum() {
        return sales_sum;
    }

    public void setSales_sum(int sales_sum) {
        this.sales_sum = sales_sum;
    }

    public String getMain_images() {
        return main_images;
    }

    public void setMain_images(String main_images) {
        this.main_images = main_images;
    }

    public String getRetail_price() {
        return retail_price;
    }

    public void setRetail_price(String retail_price) {
        this.retail_price = retail_price;
    }

    public int getShop_id() {
        return shop_id;
    }

    public void setShop_id(int shop_id) {
        this.shop_id = shop_id;
    }

    public String getDealer_name() {
        return dealer_name;
    }

    public void setDealer_name(String dealer_name) {
        this.dealer_name = dealer_name;
    }
}
