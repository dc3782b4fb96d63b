/*
 * Contract for the snap-up category screen: the Api yields the category list wrapped in a
 * BaseResult as an RxJava Observable, and the View receives that list for display.
 */
package com.valnonex.shoppingguide.page.rank.contract;

import android.content.Context;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.SnapUpCategoryEntityPhp;
import com.dtk.lib_base.mvp.MvpView;

import io.reactivex.Observable;

import java.util.List;

public interface SnapUpCategoryContract {

    interface View extends MvpView {
        void showCategories(List<SnapUpCategoryEntityPhp> categoryItems);
    }

    interface Api {
        Observable<BaseResult<List<SnapUpCategoryEntityPhp>>> fetchCategories(Context context);
    }
}
