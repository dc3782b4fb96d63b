/*
 * A WebView that turns on JavaScript and DOM storage in its XML-inflation constructor, so
 * script-driven pages work inside it.
 */
package com.valnonex.shoppingguide.page.index.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 首页网页栏目的 WebView,开启脚本与本地存储
 */
public class ExtendedWebView extends WebView {

    public ExtendedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }
}
