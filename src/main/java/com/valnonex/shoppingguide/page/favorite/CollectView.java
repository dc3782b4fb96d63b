/*
 * Views the favorites page lends to CollectPresenterImpl: the list, the manage toggle, the
 * invalid-goods header, the bottom select-all and delete bar, and the loading, error and
 * not-logged-in states. The presenter sets their visibility, text, checks and listeners, and
 * attaches the list's adapter.
 */
package com.valnonex.shoppingguide.page.favorite;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * 收藏页:列表、收藏管理(管理按钮、失效商品头部、底部全选与删除)、加载中、网络异常与未登录视图
 */
public interface CollectView {

    Activity getHostActivity();

    LinearLayout getCollectManageLayout();

    TextView getCollectManageText();

    /**
     * Header above the invalid goods; CollectGoodsAdapter moves this view out of the page layout
     * into the list.
     */
    LinearLayout getInvalidBaseLayout();

    LinearLayout getInvalidCheckboxLayout();

    CheckBox getInvalidCheckBox();

    TextView getInvalidRemindText();

    TextView getInvalidBracketLeft();

    TextView getInvalidNumText();

    TextView getInvalidBracketRight();

    LinearLayout getAllBaseLayout();

    LinearLayout getAllCheckboxLayout();

    CheckBox getAllCheckBox();

    TextView getAllRemindText();

    TextView getAllBracketLeft();

    TextView getAllNumText();

    TextView getAllBracketRight();

    LinearLayout getDeleteLayout();

    /**
     * A null result is taken as the page's views being gone, and loading results are then dropped.
     */
    RecyclerView getGoodsListView();

    SwipeToLoadLayout getSwipeLayout();

    LinearLayout getErrorReloadLayout();

    Button getErrorReloadButton();

    LinearLayout getLoadingLayout();

    TextView getLoadingMessageText();

    LinearLayout getNotLoginLayout();
}
