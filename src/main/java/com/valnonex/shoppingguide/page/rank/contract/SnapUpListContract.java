/*
 * Contract for one category's list: the Api fetches a single entity by a string type id, which the
 * fragment supplies as its page id, and the View displays it.
 */
package com.valnonex.shoppingguide.page.rank.contract;

import android.content.Context;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.SnapUpListItemEntityPhp;
import com.dtk.lib_base.mvp.MvpView;

import io.reactivex.Observable;

public interface SnapUpListContract {

    interface View extends MvpView {
        void showSnapUpList(SnapUpListItemEntityPhp snapUpItems);
    }

    interface Api {
        Observable<BaseResult<SnapUpListItemEntityPhp>> fetchSnapUpList(Context context, String typeId);
    }
}
