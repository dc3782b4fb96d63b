/*
 * Contract for one order tab: call initList once, then loadData for each fetch.
 */
package com.valnonex.shoppingguide.page.point.presenter;

public interface OrderListPresenter {

    /**
     * 给列表装上适配器,绑定重新加载按钮
     */
    void initList();

    /**
     * 向服务器取本选项卡的订单:70004 首次加载(显示加载中),70001 下拉刷新
     */
    void loadData(int type);
}
