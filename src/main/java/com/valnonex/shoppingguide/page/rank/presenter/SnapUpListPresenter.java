/*
 * Connects the per-category ranking request to the attached view. requestSnapUpList hands the
 * model's observable for typeId and a success callback to the inherited request method. The
 * callback passes the result unchanged to showSnapUpList.
 */
package com.valnonex.shoppingguide.page.rank.presenter;

import android.content.Context;

import com.dtk.lib_base.entity.SnapUpListItemEntityPhp;
import com.dtk.lib_base.mvp.MvpPresenter;
import com.valnonex.shoppingguide.page.rank.contract.SnapUpListContract;
import com.valnonex.shoppingguide.page.rank.model.SnapUpListModel;

import io.reactivex.functions.Consumer;

/**
 * 疯抢榜列表:加载中显示骨架,取到后交给视图显示,失败时交给视图的 onError
 */
public class SnapUpListPresenter extends MvpPresenter<SnapUpListContract.View> {

    private final SnapUpListContract.Api api = new SnapUpListModel();

    public void requestSnapUpList(Context context, String typeId) {
        request(api.fetchSnapUpList(context, typeId), new Consumer<SnapUpListItemEntityPhp>() {
            @Override
            public void accept(SnapUpListItemEntityPhp data) {
                getView().showSnapUpList(data);
            }
        });
    }
}
