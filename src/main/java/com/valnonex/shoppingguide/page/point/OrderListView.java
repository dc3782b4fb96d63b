/*
 * Widgets and values an order list page hands its presenter. They cover the tab whose orders it
 * lists, the list with its layout manager and swipe layout, and the loading and error layouts with
 * a reload button.
 */
package com.valnonex.shoppingguide.page.point;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.valnonex.shoppingguide.page.point.bean.OrderTabBean;
import com.valnonex.shoppingguide.ui.widget.recycler.BetterRecyclerView;

/**
 * 订单列表页面交给 Presenter 的控件与参数
 */
public interface OrderListView {

    Activity getHostActivity();

    BetterRecyclerView getRecyclerView();

    OrderTabBean getTabBean();

    String getTabName();

    String getPageFrom();

    SwipeToLoadLayout getSwipeToLoadLayout();

    LinearLayoutManager getLayoutManager();

    LinearLayout getLoadingLayout();

    LinearLayout getErrorLayout();

    Button getReloadButton();
}
