/*
 * One order row's data: the order number, goods title, paid price and status as text, and points
 * as an int, each read through a getter.
 */
package com.valnonex.shoppingguide.page.point.bean;

/**
 * 订单
 */
public class OrderBean {

    private String order_no;
    private String goods_title;
    private String pay_price;
    private String order_status;
    private int points;

    public String getOrder_no() {
        return order_no;
    }

    public String getGoods_title() {
        return goods_title;
    }

    public String getPay_price() {
        return pay_price;
    }

    public String getOrder_status() {
        return order_status;
    }

    public int getPoints() {
        return points;
    }
}
