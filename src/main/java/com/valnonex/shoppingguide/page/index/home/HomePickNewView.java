/*
 * Getters for the home pick page: host activity, tab bar, the stacked background and snap-line
 * views, the news and main lists with a staggered layout manager, the pull-to-refresh layout, the
 * floating button parts, and the two title tabs, each with its layout, text and indicator.
 */
package com.valnonex.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * 首页精选页:HomePickNewPresenter 用到的控件,以及首页交给它随滚动变化的背景层与悬浮按钮
 */
public interface HomePickNewView {

    Activity getHostActivity();

    LinearLayout getTabBar();

    View getBannerBackground();

    View getNorBackground();

    View getPickFixationBase1();

    View getPickFixationBase2();

    View getBackgroundView();

    View getNewsRecycler();

    View getLineSnapTop();

    View getLineSnapBottom();

    RecyclerView getRecyclerView();

    SwipeToLoadLayout getSwipeLayout();

    boolean isCategoryOpen();

    /**
     * Matches Fragment's own getUserVisibleHint, so an implementing fragment needs no extra
     * method.
     */
    boolean getUserVisibleHint();

    LinearLayout getDragFloatView();

    RelativeLayout getFloatBtn();

    LinearLayout getFloatBtnNum();

    TextView getFloatBtnNumCurrent();

    TextView getFloatBtnNumTotal();

    LinearLayout getFloatBtnToTop();

    RelativeLayout getFindTitleLayout();

    TextView getFindTitleText();

    View getFindTitleIndicator();

    RelativeLayout getPickedTitleLayout();

    TextView getPickedTitleText();

    View getPickedTitleIndicator();

    StaggeredGridLayoutManager getLayoutManager();
}
