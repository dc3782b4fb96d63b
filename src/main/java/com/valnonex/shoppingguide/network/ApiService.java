package com.valnonex.shoppingguide.network;

import com.dtk.lib_base.entity.BaseResult;
import com.valnonex.shoppingguide.page.detail.bean.GoodsShareBean;
import com.valnonex.shoppingguide.page.point.bean.OrderBean;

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
     * r=goods/share,goods_id 为商品 id
     */
    @GET(".")
    Observable<BaseResult<GoodsShareBean>> getGoodsShare(@QueryMap Map<String, String> params);
}
