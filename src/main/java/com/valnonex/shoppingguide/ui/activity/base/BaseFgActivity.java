/*
 * Splits initView into initLayout, then initData(Bundle). The base onCreate still calls the
 * no-argument initData right after, so both run.
 */
package com.valnonex.shoppingguide.ui.activity.base;

import android.os.Bundle;

/**
 * 承载 Fragment 的 Activity 基类:控件绑定后先调整布局,再初始化数据
 */
public abstract class BaseFgActivity extends BaseActivity {

    @Override
    public void initView(Bundle savedInstanceState) {
        initLayout();
        initData(savedInstanceState);
    }

    protected void initLayout() {
    }

    public void initData(Bundle savedInstanceState) {
    }
}
