/*
 * Getters for the home category page: host activity, goods list with its grid layout manager,
 * pull-to-refresh layout, floating counter views, error views, sort view and content frame, plus
 * the category id, stats source and visible hint that its caller reads.
 */
package com.valnonex.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.valnonex.shoppingguide.ui.widget.GoodsListOrderByView;
import com.valnonex.shoppingguide.ui.widget.recycler.BetterRecyclerView;

/**
 * 首页分类页:HomeCategoryPresenter 用到的控件与参数
 */
public interface HomeCategoryView {

    Activity getHostActivity();

    BetterRecyclerView getGoodsRecycler();

    String getCategoryId();

    /*9.9包邮的分页:只列9.9商品*/
    boolean isNineGoods();

    /**
     * Same name and signature as Fragment's getUserVisibleHint, so a fragment that implements this
     * interface satisfies it without extra code.
     */
    boolean getUserVisibleHint();

    String getStatSource();

    View getSearchRecommendView();

    View getBannerBackground();

    SwipeToLoadLayout getSwipeLayout();

    GridLayoutManager getLayoutManager();

    LinearLayout getSignLayout();

    View getStrategyBase();

    LinearLayout getFloatBtnNum();

    TextView getFloatBtnNumCurrent();

    TextView getFloatBtnNumTotal();

    View getLineSnapTop();

    LinearLayout getErrorLayout();

    GoodsListOrderByView getOrderView();

    Button getErrorReloadButton();

    FrameLayout getContentLayout();
}
