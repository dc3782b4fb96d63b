/*
 * Getters for a web column page: host activity, pull-to-refresh layout, ExtendedWebView, error
 * layout with its reload button, loading layout, and the URL of the page to load.
 */
package com.valnonex.shoppingguide.page.index.home;

import android.app.Activity;
import android.widget.Button;
import android.widget.LinearLayout;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.valnonex.shoppingguide.page.index.home.view.ExtendedWebView;

/**
 * 首页网页栏目:HomeWebColumnPresenter 用到的控件与链接
 */
public interface HomeWebColumnView {

    Activity getHostActivity();

    SwipeToLoadLayout getSwipeLayout();

    ExtendedWebView getWebView();

    LinearLayout getErrorLayout();

    Button getErrorReloadButton();

    LinearLayout getLoadingLayout();

    String getPageUrl();
}
