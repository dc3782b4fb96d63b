/*
 * Base fragment that creates and attaches its presenter, inflates the layout and binds ButterKnife
 * fields in onCreateView, then hands the view to subclass setup; onDestroyView detaches the
 * presenter and unbinds. A new presenter is created each time the view is recreated, so it lives
 * for one view lifetime.
 */
package com.dtk.lib_base.mvp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * MVP Fragment 基类:创建并绑定 Presenter,加载布局,绑定控件后交给子类设置视图
 */
public abstract class BaseMvpFragment extends Fragment implements MvpView {

    private MvpPresenter presenter;

    protected abstract int getLayoutRes();

    protected abstract MvpPresenter createPresenter();

    protected abstract void setupViews(View view);

    public MvpPresenter getPresenter() {
        return presenter;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Attached before inflation, so setupViews can already use getPresenter and start
        // requests.
        presenter = createPresenter();
        presenter.attachView(this);
        View view = inflater.inflate(getLayoutRes(), container, false);
        // Binding comes before setupViews, so bound fields are set when subclass setup runs.
        ButterKnife.bind(this, view);
        setupViews(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching sets the presenter's view to null, so MvpPresenter drops responses that arrive
        // after the view is gone.
        presenter.detachView();
        ButterKnife.unbind(this);
    }

    @Override
    public void showLoading(String msg) {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onError(Throwable throwable) {
        // Default failure handling only logs, tagged with the concrete subclass name.
        Log.e(getClass().getSimpleName(), "request failed", throwable);
    }
}
