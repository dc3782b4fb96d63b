/*
 * Lets a presenter drive the brand page's loading, error-reload, tab and pager widgets through
 * this interface instead of through the activity itself.
 */
package com.valnonex.shoppingguide.page.brand;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnonex.shoppingguide.ui.activity.base.BaseFgActivity;
import com.valnonex.shoppingguide.ui.widget.HackyViewPager;
import com.valnonex.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/**
 * 品牌页面交给 Presenter 的控件
 */
public interface BrandView {

    BaseFgActivity getActivity();

    LinearLayout getLoadingLayout();

    LinearLayout getErrorReloadLayout();

    Button getErrorReloadButton();

    CustomTabLayout getTabLayout();

    HackyViewPager getViewPager();

    TextView getTitleView();

    ImageView getTopBarImage();
}
