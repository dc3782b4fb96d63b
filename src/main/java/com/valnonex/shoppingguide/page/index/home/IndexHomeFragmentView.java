/*
 * Getters for the home screen: search hint text, sign-in views, message dot, strategy entry, host
 * activity and fragment, the tab pager with its CustomTabLayout, category grid, error reload
 * layout, and the floating layout with its close control and image view.
 */
package com.valnonex.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.dtk.lib_view.imageview.SuperDraweeView;
import com.valnonex.shoppingguide.ui.widget.HackyViewPager;
import com.valnonex.shoppingguide.ui.widget.MyGridView;
import com.valnonex.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/**
 * 首页:HomePresenter 用到的控件与页面
 */
public interface IndexHomeFragmentView {

    TextView getSearchRecommendView();

    RelativeLayout getSignBase();

    LinearLayout getNotSignBase();

    LinearLayout getSignLayout();

    View getPHolder();

    View getMsgPointView();

    LinearLayout getStrategyLayout();

    LinearLayout getStrategyBtn();

    /**
     * Fragment's own getActivity has a compatible return type, so a fragment that implements this
     * interface already provides it.
     */
    Activity getActivity();

    Fragment getFragment();

    HackyViewPager getViewPager();

    CustomTabLayout getTabLayout();

    MyGridView getCategoryGrid();

    LinearLayout getErrorReloadLayout();

    LinearLayout getFloatLayout();

    LinearLayout getFloatCloseLayout();

    SuperDraweeView getFloatContent();
}
