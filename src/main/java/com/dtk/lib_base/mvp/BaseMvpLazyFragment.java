/*
 * Maps BaseMvpFragment's hooks onto a second set of abstract hooks and tracks whether the fragment
 * is visible, calling lazyLoad each time the user-visible hint turns true.
 */
package com.dtk.lib_base.mvp;

import android.view.View;

/**
 * 懒加载的 MVP Fragment:视图就绪(isPrepared)且对用户可见时才加载数据
 */
public abstract class BaseMvpLazyFragment extends BaseMvpFragment {

    protected boolean isPrepared;
    protected boolean isVisibleToUser;

    protected abstract int getLayoutId();

    protected abstract MvpPresenter buildPresenter();

    protected abstract void initView(View contentView);

    protected void lazyLoad() {
    }

    @Override
    protected int getLayoutRes() {
        return getLayoutId();
    }

    @Override
    protected MvpPresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    protected void setupViews(View view) {
        // Records the hint current at view creation, since setUserVisibleHint may have run before
        // the view existed.
        isVisibleToUser = getUserVisibleHint();
        initView(view);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // lazyLoad runs on every switch to visible, not only the first, and does nothing unless a
        // subclass overrides it.
        if (isVisibleToUser) {
            lazyLoad();
        }
    }
}
