package com.valnonex.shoppingguide.page.rank.presenter;

import android.content.Context;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.SnapUpListItemEntityPhp;
import com.dtk.lib_base.mvp.MvpPresenter;
import com.valnonex.shoppingguide.network.NetworkClient;
import com.valnonex.shoppingguide.page.rank.contract.SnapUpListContract;
import com.valnonex.shoppingguide.page.rank.model.SnapUpListModel;

import io.reactivex.functions.Consumer;

/**
 * 疯抢榜列表:加载中显示骨架,取到后交给视图显示,失败时交给视图的 onError
 */
public class SnapUpListPresenter extends MvpPresenter<SnapUpListContract.View2> {

    private final SnapUpListContract.Api api = new SnapUpListModel();

    public void requestSnapUpList(Context context, String typeId) {
        if (getView() == null) {
            return;
        }
        getView().showLoading("");
        api.fetchSnapUpList(context, typeId)
                .compose(NetworkClient.ioToMain())
                .subscribe(new Consumer<BaseResult<SnapUpListItemEntityPhp>>() {
                    @Override
                    public void accept(BaseResult<SnapUpListItemEntityPhp> result) {
                        if (getView() == null) {
                            return;
                        }
                        if (result.getStatus() == BaseResult.STATUS_OK) {
                            getView().hideLoading();
                            getView().showSnapUpList(result.getData());
                        } else {
                            getView().onError(new IllegalStateException(result.getMsg()));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        if (getView() != null) {
                            getView().onError(e);
                        }
                    }
                });
    }
}
