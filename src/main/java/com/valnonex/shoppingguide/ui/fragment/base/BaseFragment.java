/*
 * Runs a fixed lifecycle for fragments: presenter hooks in onCreate, layout hooks and binding in
 * onCreateView, then the post-binding hooks. Visibility callbacks are driven by
 * setUserVisibleHint. isViewCreated gates those callbacks, so a hint that arrives before the view
 * exists is only recorded and is acted on when the view is created.
 */
package com.valnonex.shoppingguide.ui.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Fragment 基类。创建 Presenter,由子类的布局钩子加载 rootView,绑定控件,再调用子类的初始化钩子;
 * 由 setUserVisibleHint 与视图创建驱动懒加载。子类对同一钩子用了不同的名字,这里逐一声明并在同一时机调用。
 */
public abstract class BaseFragment extends Fragment {

    protected View rootView;
    protected Activity mActivity;
    /*页面对用户可见*/
    protected boolean isVisibleToUser;
    /*视图已创建*/
    protected boolean isViewCreated;
    /*尚未对用户可见过*/
    protected boolean isFirstVisible = true;
    /*以下标志由子类设置与读取*/
    protected boolean isPrepared;
    protected boolean isViewInitiated;
    protected boolean isInitialized;
    protected boolean isFirstLoad;
    protected boolean dataLoaded;
    protected boolean isDataLoaded;
    protected boolean hasLoaded;
    protected boolean isLoaded;
    protected boolean isLazyLoaded;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
        createPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read before the hooks so that a hint set while no view existed still triggers
        // dispatchVisible at the end.
        isVisibleToUser = getUserVisibleHint();
        initView(inflater, container, savedInstanceState);
        inflateView(inflater, container, savedInstanceState);
        createView(inflater, container, savedInstanceState);
        inflateViews(inflater, container, savedInstanceState);
        // One of the four layout hooks must assign rootView first, since the bindings target it.
        ButterKnife.bind(this, rootView);
        // Set before the post-binding hooks, so a setUserVisibleHint call made from one of them
        // already runs the visibility callbacks.
        isViewCreated = true;
        initView();
        initData();
        readArguments();
        initEvents();
        setupViews();
        initViews();
        setupData();
        initListener();
        // Only the visibility callbacks run here; lazyLoad, loadData and loadInitialData are
        // called only from setUserVisibleHint.
        if (isVisibleToUser) {
            dispatchVisible();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After the view is gone, hint changes only update isVisibleToUser until onCreateView runs
        // again.
        isViewCreated = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (!isViewCreated) {
            return;
        }
        if (isVisibleToUser) {
            dispatchVisible();
            // These run on every change to visible while the view exists, not only the first.
            lazyLoad();
            loadData();
            loadInitialData();
        } else {
            // onLazyLoad is called on the change to invisible, after the two invisible callbacks.
            onInvisible();
            onUserInvisible();
            onLazyLoad();
        }
    }

    /*对用户可见:视图创建之后才通知子类,视图创建时已可见的在创建完成时通知*/
    private void dispatchVisible() {
        onVisible();
        onUserVisible();
        onPageShow();
        // During the first dispatch the callbacks still see isFirstVisible as true; it is cleared
        // only after they return.
        isFirstVisible = false;
    }

    /*宿主 Activity 收到新的 Intent 时转交*/
    public void onNewIntent(Intent intent) {
        // Both hooks receive the same intent, handleIntent first.
        handleIntent(intent);
        onReceiveIntent(intent);
    }

    public void handleIntent(Intent intent) {
    }

    public void onReceiveIntent(Intent intent) {
    }

    /*创建 Presenter*/
    public void initPresenter() {
    }

    public void createPresenter() {
    }

    /*加载布局,赋给 rootView*/
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    protected void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    protected void inflateViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    /*控件已绑定后的初始化*/
    protected void initView() {
    }

    protected void initData() {
    }

    protected void readArguments() {
    }

    protected void initEvents() {
    }

    protected void setupViews() {
    }

    protected void initViews() {
    }

    protected void setupData() {
    }

    protected void initListener() {
    }

    /*懒加载数据*/
    protected void lazyLoad() {
    }

    protected void loadData() {
    }

    protected void loadInitialData() {
    }

    /*对用户可见/不可见*/
    protected void onVisible() {
    }

    protected void onUserVisible() {
    }

    protected void onPageShow() {
    }

    protected void onInvisible() {
    }

    protected void onUserInvisible() {
    }

    protected void onLazyLoad() {
    }
}
