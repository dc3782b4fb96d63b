package com.valnonex.shoppingguide.network;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.SnapUpCategoryEntityPhp;
import com.dtk.lib_base.entity.SnapUpListItemEntityPhp;
import com.valnonex.shoppingguide.page.point.bean.OrderBean;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * 接口:都是服务器地址上的 GET,路由在参数 r 中
 */
public interface ApiService {

    /**
     * r=order/search,order_no 为订单号
     */
    @GET(".")
    Observable<BaseResult<OrderBean>> searchOrder(@QueryMap Map<String, String> params);

    /**
     * r=rank/cates,疯抢榜的分类
     */
    @GET(".")
    Observable<BaseResult<List<SnapUpCategoryEntityPhp>>> getSnapUpCategories(@QueryMap Map<String, String> params);

    /**
     * r=rank/list,id 为疯抢榜分类 id
     */
    @GET(".")
    Observable<BaseResult<SnapUpListItemEntityPhp>> getSnapUpList(@QueryMap Map<String, String> params);
}
