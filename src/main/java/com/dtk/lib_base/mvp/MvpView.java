/*
 * Callbacks a screen implements so a presenter can show loading and failure.
 */
package com.dtk.lib_base.mvp;

/**
 * MVP 中的视图:加载中、加载完成与出错的显示
 */
public interface MvpView {

    void showLoading(String msg);

    void hideLoading();

    void onError(Throwable throwable);
}
