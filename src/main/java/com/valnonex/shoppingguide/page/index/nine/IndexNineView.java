/*
 * Widgets and hosts that IndexNinePresenter works through. They cover the navigation grid, the tab
 * strip and the pager of category pages, the swipe layout it stops refreshing, and the loading and
 * error layouts it toggles.
 */
package com.valnonex.shoppingguide.page.index.nine;

import android.app.Activity;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.valnonex.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/**
 * 9块9首页:IndexNinePresenter 用到的控件
 */
public interface IndexNineView {

    Activity getHostActivity();

    /**
     * Category page adapters are built on this fragment manager.
     */
    FragmentManager getHostFragmentManager();

    RecyclerView getRecyclerNineNewNavigation();

    AppBarLayout getAppBarLayout();

    FrameLayout getIndicatorBase();

    SwipeToLoadLayout getSwipeToLoadLayout();

    CustomTabLayout getTabLayout();

    LinearLayout getLinearLoading();

    ViewPager getViewPager();

    LinearLayout getLinearErrorReload();

    Button getBtnErrorReload();
}
