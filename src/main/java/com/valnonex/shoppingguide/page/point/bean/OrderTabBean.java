/*
 * A tab's display name and the order state it lists. It implements Serializable so it can be
 * stored in a Bundle.
 */
package com.valnonex.shoppingguide.page.point.bean;

import java.io.Serializable;

/**
 * 订单列表的选项卡:名称与它列出的订单状态
 */
public class OrderTabBean implements Serializable {

    private String tab_name;
    private int order_state;

    public String getTabName() {
        return tab_name;
    }

    public int getOrderState() {
        return order_state;
    }
}
