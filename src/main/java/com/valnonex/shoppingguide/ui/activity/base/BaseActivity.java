/*
 * Fixes the setup order for every activity in the app. The intent is kept, and the presenter hooks
 * run before the layout is set. Views are then bound, the view, data and listener hooks run, and
 * loadDataIfNeeded runs last so data requests find the views ready.
 */
package com.valnonex.shoppingguide.ui.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;

/**
 * Activity 基类:创建 Presenter,加载 getLayoutId() 的布局并绑定控件,再依次调用子类的初始化钩子
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected Intent mIntent;
    protected String mTag;

    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIntent = getIntent();
        initTag();
        initPresenter();
        createPresenter();
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initView(savedInstanceState);
        initData();
        initListener();
        loadDataIfNeeded();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings made in onCreate.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
    }

    protected void initTag() {
    }

    public void initPresenter() {
    }

    public void createPresenter() {
    }

    public void initView(Bundle savedInstanceState) {
    }

    protected void initData() {
    }

    protected void initListener() {
    }

    protected void loadDataIfNeeded() {
    }
}
