/*
 * Share data for one goods item, filled from the goods/share response and read by the share
 * activity and poster fragments; fields are exposed only through getters.
 */
package com.valnonex.shoppingguide.page.detail.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商品分享数据:海报上的商品信息、海报图片与分享链接(r=goods/share)
 */
public class GoodsShareBean implements Serializable {

    private String title;
    private String price;
    private String original_price;
    /*优惠券面额,0 为无券*/
    private String quan_price;
    /*1 为天猫,其余为淘宝*/
    private int is_tmall;
    /*优惠券截止时间(秒)*/
    private long goods_end_time;
    /*有券时价格前的文字,如"券后"*/
    private String goods_price_text;
    /*无券时价格前的文字,如"现价"*/
    private String goods_price_type;
    /**
     * Poster pictures, handed as given to whichever poster fragment is chosen.
     */
    private ArrayList<String> pics;
    /**
     * Link drawn as the QR code; when null or empty the activity shows the error QR instead.
     */
    private String share_url;

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public String getQuan_price() {
        return quan_price;
    }

    public int getIs_tmall() {
        return is_tmall;
    }

    public long getGoods_end_time() {
        return goods_end_time;
    }

    public String getGoods_price_text() {
        return goods_price_text;
    }

    public String getGoods_price_type() {
        return goods_price_type;
    }

    public ArrayList<String> getPics() {
        return pics;
    }

    public String getShare_url() {
        return share_url;
    }
}
