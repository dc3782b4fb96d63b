package com.valnonex.shoppingguide.page.rank.presenter;

import android.content.Context;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.SnapUpCategoryEntityPhp;
import com.dtk.lib_base.mvp.MvpPresenter;
import com.valnonex.shoppingguide.network.NetworkClient;
import com.valnonex.shoppingguide.page.rank.contract.SnapUpCategoryContract;
import com.valnonex.shoppingguide.page.rank.model.SnapUpCategoryModel;

import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * 疯抢榜分类:加载中、取到后交给视图做选项卡,失败时交给视图的 onError
 */
public class SnapUpCategoryPresenter extends MvpPresenter<SnapUpCategoryContract.View2> {

    private final SnapUpCategoryContract.Api api = new SnapUpCategoryModel();

    public void requestCategories(Context context) {
        if (getView() == null) {
            return;
        }
        getView().showLoading("");
        api.fetchCategories(context)
                .compose(NetworkClient.ioToMain())
                .subscribe(new Consumer<BaseResult<List<SnapUpCategoryEntityPhp>>>() {
                    @Override
                    public void accept(BaseResult<List<SnapUpCategoryEntityPhp>> result) {
                        if (getView() == null) {
                            return;
                        }
                        if (result.getStatus() == BaseResult.STATUS_OK) {
                            getView().hideLoading();
                            getView().showCategories(result.getData());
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
