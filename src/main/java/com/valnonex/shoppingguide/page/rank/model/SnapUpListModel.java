/*
 * Builds the request for one category's ranking from the route key r plus the category id.
 * ParamsUtil completes the map with the given context, and it is sent through a client
 * NetworkClient creates on each call. typeId is put into the map exactly as given.
 */
package com.valnonex.shoppingguide.page.rank.model;

import android.content.Context;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.SnapUpListItemEntityPhp;
import com.dtk.lib_net.params.ParamsUtil;
import com.valnonex.shoppingguide.network.NetworkClient;
import com.valnonex.shoppingguide.page.rank.contract.SnapUpListContract;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;

/**
 * 向服务器要一个分类的疯抢榜(r=rank/list)
 */
public class SnapUpListModel implements SnapUpListContract.Api {

    @Override
    public Observable<BaseResult<SnapUpListItemEntityPhp>> fetchSnapUpList(Context context, String typeId) {
        Map<String, String> params = new HashMap<>();
        params.put("r", "rank/list");
        params.put("id", typeId);
        return NetworkClient.create("http://api.shopping.example/").getSnapUpList(ParamsUtil.buildRequestParams(params, context));
    }
}
