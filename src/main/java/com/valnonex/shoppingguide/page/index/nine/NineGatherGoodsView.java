/*
 * Widgets that NineGatherGoodsPresenterImpl drives. They cover the two-column goods list, a
 * floating button that shows either the last visible position over the total or a back-to-top
 * action, and the loading and error layouts.
 */
package com.valnonex.shoppingguide.page.index.nine;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * 9.9元分类商品列表:NineGatherGoodsPresenter 用到的控件
 */
public interface NineGatherGoodsView {

    Activity getHostActivity();

    RecyclerView getRecyclerGoodsList();

    SwipeToLoadLayout getSwipeToLoadLayout();

    RelativeLayout getRelativeFloatBtn();

    LinearLayout getLinearFloatBtnNum();

    /**
     * Shows the one-based position of the last visible item while scrolling.
     */
    TextView getTvFloatBtnNumCurrent();

    TextView getTvFloatBtnNumTotal();

    LinearLayout getLinearFloatBtnToTop();

    LinearLayout getLinearErrorReload();

    Button getBtnErrorReload();

    LinearLayout getLinearLoading();

    TextView getTvLoadingMessage();
}
