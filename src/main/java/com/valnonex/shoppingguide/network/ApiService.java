package com.valnonex.shoppingguide.network;

import com.dtk.lib_base.entity.BaseResult;
import com.valnonex.shoppingguide.page.point.bean.OrderBean;
import com.valnonex.shoppingguide.page.point.bean.OrderTabBean;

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
     * r=order/tabs,订单列表的选项卡
     */
    @GET(".")
    Observable<BaseResult<List<OrderTabBean>>> getOrderTabs(@QueryMap Map<String, String> params);

    /**
     * r=order/list,order_state 为选项卡的订单状态(0 为全部)
     */
    @GET(".")
    Observable<BaseResult<List<OrderBean>>> getOrderList(@QueryMap Map<String, String> params);
}
