/*
 * Builds the request for the ranking categories. The parameter map holds only the route key r,
 * ParamsUtil completes it with the given context, and it is sent through a client NetworkClient
 * creates on each call. The returned observable is handed back for the caller to subscribe.
 */
package com.valnonex.shoppingguide.page.rank.model;

import android.content.Context;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.SnapUpCategoryEntityPhp;
import com.dtk.lib_net.params.ParamsUtil;
import com.valnonex.shoppingguide.network.NetworkClient;
import com.valnonex.shoppingguide.page.rank.contract.SnapUpCategoryContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

/**
 * 向服务器要疯抢榜的分类(r=rank/cates)
 */
public class SnapUpCategoryModel implements SnapUpCategoryContract.Api {

    @Override
    public Observable<BaseResult<List<SnapUpCategoryEntityPhp>>> fetchCategories(Context context) {
        Map<String, String> params = new HashMap<>();
        params.put("r", "rank/cates");
        return NetworkClient.create("http://api.shopping.example/").getSnapUpCategories(ParamsUtil.buildRequestParams(params, context));
    }
}
