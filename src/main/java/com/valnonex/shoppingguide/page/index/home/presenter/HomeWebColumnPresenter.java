/*
 * Drives a web column's page state through the WebView's page callbacks. Page start shows the
 * loading layout. Page finish hides it, stops the swipe refresh and sets the error layout from the
 * failed flag. A load error raises that flag and shows the error layout. init must run before
 * loadPage, so the client and the reload button are in place when loading begins.
 */
package com.valnonex.shoppingguide.page.index.home.presenter;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valnonex.shoppingguide.page.index.home.HomeWebColumnView;

/**
 * 首页网页栏目:载入中显示加载视图,载入完成后隐藏;载入失败显示网络错误页,点重新加载再载入
 */
public class HomeWebColumnPresenter implements IHomeWebColumnPresenter {

    private final HomeWebColumnView view;
    /**
     * Set by onReceivedError and cleared only by loadPage. onPageFinished reads it because a
     * failed load can still reach onPageFinished, which would otherwise hide the error layout.
     */
    private boolean failed;

    public HomeWebColumnPresenter(HomeWebColumnView view) {
        this.view = view;
    }

    @Override
    public void init() {
        view.getWebView().setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                view.getLoadingLayout().setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                view.getLoadingLayout().setVisibility(View.GONE);
                view.getSwipeLayout().setRefreshing(false);
                view.getErrorLayout().setVisibility(failed ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                failed = true;
                view.getErrorLayout().setVisibility(View.VISIBLE);
            }
        });
        view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPage();
            }
        });
    }

    @Override
    public void loadPage() {
        // Cleared before loading so that a retry which succeeds hides the error layout when the
        // page finishes.
        failed = false;
        view.getErrorLayout().setVisibility(View.GONE);
        view.getLoadingLayout().setVisibility(View.VISIBLE);
        view.getWebView().loadUrl(view.getPageUrl());
    }
}
