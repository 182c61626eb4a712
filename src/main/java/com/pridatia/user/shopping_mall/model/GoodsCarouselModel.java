/*
 * Carries one carousel entry as a serializable bean: an int type plus image, goods id and URL
 * strings, each exposed through a plain getter and setter. Nothing here reads or checks type, so
 * fields stay 0 or null until a setter or deserialization fills them.
 */
package com.pridatia.user.shopping_mall.model;

import java.io.Serializable;

public class GoodsCarouselModel implements Serializable {
    private int type;
    private String carousel_img;
    private String goods_id;
    private String carousel_url;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCarousel_img() {
        return carousel_img;
    }

    public void setCarousel_img(String carousel_img) {
        this.carousel_img = carousel_img;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getCarousel_url() {
        return carousel_url;
    }

    public void setCarousel_url(String carousel_url) {
        this.carousel_url = carousel_url;
    }
}
