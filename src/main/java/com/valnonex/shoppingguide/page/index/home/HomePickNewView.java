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

    View getIndexTabView1();

    View getIndexTabView2();

    View getIndexTabView3();

    View getIndexTabView4();

    View getBackgroundView();

    View getNewsRecycler();

    View getIndexTabView5();

    View getIndexTabView6();

    RecyclerView getRecyclerView();

    SwipeToLoadLayout getSwipeLayout();

    boolean isIndexTopShown();

    boolean getUserVisibleHint();

    LinearLayout getIndexTitleBar();

    RelativeLayout getIndexTitleRoot();

    LinearLayout getIndexTabBarLayout();

    TextView getIndexTitleText();

    TextView getIndexTitleText2();

    LinearLayout getIndexTabLayout2();

    RelativeLayout getFindTitleLayout();

    TextView getFindTitleText();

    View getFindTitleIndicator();

    RelativeLayout getPickedTitleLayout();

    TextView getPickedTitleText();

    View getPickedTitleIndicator();

    StaggeredGridLayoutManager getLayoutManager();
}
