/*
 * What an order search page hands its presenter: the host activity, the order number field, the
 * search button, and a loading layout with a message to set.
 */
package com.valnonex.shoppingguide.page.point;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnonex.shoppingguide.ui.activity.base.BaseActivity;
import com.valnonex.shoppingguide.ui.widget.CleanableEditText;

/**
 * 订单查询页面交给 Presenter 的控件
 */
public interface OrderSearchView {

    BaseActivity getHostActivity();

    CleanableEditText getOrderNoEditText();

    LinearLayout getSearchButton();

    LinearLayout getLoadingLayout();

    TextView getProgressMessage();
}
