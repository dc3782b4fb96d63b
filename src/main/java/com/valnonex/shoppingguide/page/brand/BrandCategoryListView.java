/*
 * Supplies BrandCategoryListPresenterImpl with the host activity, the widgets it fills and the
 * query values for one brand category page.
 */
package com.valnonex.shoppingguide.page.brand;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.valnonex.shoppingguide.ui.widget.recycler.BetterRecyclerView;

/**
 * 品牌分类列表交给 Presenter 的控件与页面参数
 */
public interface BrandCategoryListView {

    Activity getHostActivity();

    BetterRecyclerView getRecyclerList();

    /**
     * Sent as the cid of the brand/list request.
     */
    int getPageId();

    String getPageName();

    /**
     * Sent as order, with getGoodsNum sent as goods_num.
     */
    String getOrder();

    String getGoodsNum();

    /**
     * Recorded as a page show on a first load.
     */
    String getPageStat();

    ImageView getBackgroundImage();

    RecyclerView getBrandRecycler();

    SwipeToLoadLayout getSwipeLayout();

    LinearLayout getErrorLayout();

    /**
     * Clicking it reloads as a first load.
     */
    Button getErrorButton();

    String getPageUrl();

    FrameLayout getRootLayout();
}
