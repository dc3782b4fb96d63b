/*
 * Serializable goods summary put into an Intent when opening a goods page; fields are set one by
 * one before passing it, and only id and goodsName can be read back.
 */
package com.valnonex.shoppingguide.model;

import java.io.Serializable;

/**
 * 打开商品页时带过去的商品:id、图片、名称与统计路径
 */
public class IntentGoodsDetailBean implements Serializable {

    private String id;
    private String image;
    private String goodsName;
    private String eventRoute;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setEventRoute(String eventRoute) {
        this.eventRoute = eventRoute;
    }
}
