/*
 * Implemented by the share activity: the presenter toggles its loading layout, takes its activity
 * for requests and toasts, and hands results to showShare.
 */
package com.valnonex.shoppingguide.page.detail;

import android.widget.LinearLayout;

import com.valnonex.shoppingguide.page.detail.bean.GoodsShareBean;
import com.valnonex.shoppingguide.ui.activity.base.BaseActivity;

/**
 * 分享海报页面交给 Presenter 的控件与显示
 */
public interface GoodsShareView {

    BaseActivity getHostActivity();

    LinearLayout getLoadingLayout();

    /**
     * 显示取到的分享数据
     */
    void showShare(GoodsShareBean share);
}
