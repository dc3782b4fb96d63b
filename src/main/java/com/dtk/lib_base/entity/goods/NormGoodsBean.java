/*
 * Goods item shared by lists and the detail page, Serializable so it can travel in an Intent; the
 * three prices stay strings as sent and need parsing, for example with PriceUtils.parseDouble,
 * before any arithmetic.
 */
package com.dtk.lib_base.entity.goods;

import java.io.Serializable;

/**
 * 商品:列表与详情共用的字段;price 为券后价,original_price 为原价,coupon_price 为券面额
 */
public class NormGoodsBean implements Serializable {

    private String id;
    private String title;
    private String image;
    private String price;
    private String original_price;
    private String coupon_price;
    /**
     * sales is the only numeric field.
     */
    private int sales;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getPrice() {
        return price;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public String getCoupon_price() {
        return coupon_price;
    }

    public int getSales() {
        return sales;
    }
}
