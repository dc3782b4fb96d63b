/*
 * Contract the ddq presenter uses to reach its host fragment's loading, error, tab background,
 * indicator and pager views; getActivity and getChildFragmentManager match Fragment's own methods,
 * so an implementing fragment inherits them.
 */
package com.valnonex.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.valnonex.shoppingguide.ui.widget.HackyViewPager;
import com.valnonex.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;

public interface IndexDdqView {

    LinearLayout getLoadingLayout();

    LinearLayout getErrorLayout();

    Button getErrorReloadButton();

    Activity getActivity();

    FragmentManager getChildFragmentManager();

    RelativeLayout getTabBackground();

    RecyclerIndicatorView getIndicator();

    HackyViewPager getViewPager();

}
