/*
 * Holds one screen's view between attachView and detachView, and runs API calls for subclasses
 * through request, which checks the BaseResult envelope and routes the outcome either to the view
 * or to a success consumer. A null view after detachView is the signal each callback checks, so
 * late responses for a closed screen are dropped.
 */
package com.dtk.lib_base.mvp;

import com.dtk.lib_base.entity.BaseResult;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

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

    /**
     * 请求前视图显示加载中;成功(status 为 0)时隐藏加载中并把 data 交给 show,
     * 否则或出错时交给视图的 onError;视图已解绑时不再回调
     */
    protected <T> void request(Observable<BaseResult<T>> call, final Consumer<T> show) {
        // With no attached view the Observable is never subscribed, so no request is sent.
        if (view == null) {
            return;
        }
        view.showLoading("");
        // The request runs on an io thread and results arrive on the main thread, so the callbacks
        // may touch widgets.
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResult<T>>() {
                    @Override
                    public void accept(BaseResult<T> result) throws Exception {
                        // The view may be detached while the request is in flight, so it is
                        // checked again here.
                        if (view == null) {
                            return;
                        }
                        // Example: status 0 hides loading and passes data, even null data, to
                        // show; status 1 with msg "x" reaches onError as
                        // IllegalStateException("x"); hideLoading is called only on this success
                        // branch.
                        if (result.getStatus() == BaseResult.STATUS_OK) {
                            view.hideLoading();
                            show.accept(result.getData());
                        } else {
                            view.onError(new IllegalStateException(result.getMsg()));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        if (view != null) {
                            view.onError(e);
                        }
                    }
                });
    }
}
