package com.dtk.lib_base.mvp;

/**
 * MVP 中的 Presenter:持有所绑定的视图,视图销毁时解绑
 */
public class MvpPresenter<V extends MvpView> {

    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

    /**
     * 视图已解绑时为 null
     */
    public V getView() {
        return view;
    }
}
