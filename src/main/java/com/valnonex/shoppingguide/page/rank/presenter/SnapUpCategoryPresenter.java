/*
 * Connects the category request to the attached view. requestCategories passes the model's
 * observable and a success callback to the inherited request method. The callback forwards the
 * list unchanged to showCategories, where SnapUpActivity turns it into pages.
 */
package com.valnonex.shoppingguide.page.rank.presenter;

import android.content.Context;

import com.dtk.lib_base.entity.SnapUpCategoryEntityPhp;
import com.dtk.lib_base.mvp.MvpPresenter;
import com.valnonex.shoppingguide.page.rank.contract.SnapUpCategoryContract;
import com.valnonex.shoppingguide.page.rank.model.SnapUpCategoryModel;

import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * 疯抢榜分类:加载中、取到后交给视图做选项卡,失败时交给视图的 onError
 */
public class SnapUpCategoryPresenter extends MvpPresenter<SnapUpCategoryContract.View> {

    private final SnapUpCategoryContract.Api api = new SnapUpCategoryModel();

    public void requestCategories(Context context) {
        request(api.fetchCategories(context), new Consumer<List<SnapUpCategoryEntityPhp>>() {
            @Override
            public void accept(List<SnapUpCategoryEntityPhp> data) {
                getView().showCategories(data);
            }
        });
    }
}
