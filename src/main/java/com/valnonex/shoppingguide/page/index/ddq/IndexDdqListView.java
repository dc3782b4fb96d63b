/*
 * Contract through which IndexDdqListPresenterImpl reaches one round's list fragment: its recycler
 * view, swipe layout, layout manager, loading, empty and error layouts, the round bean it shows
 * and its host activity. The float button, coordinator and app bar getters expose views held by
 * the enclosing IndexDdqNewFragment, so the list presenter can drive that shared chrome too.
 */
package com.valnonex.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.valnonex.shoppingguide.model.RushBuyRoundBean;
import com.valnonex.shoppingguide.ui.widget.recycler.BetterRecyclerView;

public interface IndexDdqListView {

    Button getErrorReloadButton();

    BetterRecyclerView getRecyclerView();

    RushBuyRoundBean getRoundBean();

    String getHeaderText();

    String getFooterText();

    String getEmptyText();

    SwipeToLoadLayout getSwipeLayout();

    LinearLayoutManager getLayoutManager();

    RelativeLayout getEmptyLayout();

    RelativeLayout getFloatLayout();

    LinearLayout getFloatNumLayout();

    LinearLayout getFloatToTopLayout();

    CoordinatorLayout getCoordinatorLayout();

    AppBarLayout getAppBarLayout();

    LinearLayout getErrorLayout();

    LinearLayout getLoadingLayout();

    Activity getHostActivity();
}
