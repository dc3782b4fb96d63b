package com.valnonex.shoppingguide.network;

import com.dtk.lib_base.entity.BaseResult;
import com.valnonex.shoppingguide.page.brand.bean.BrandBean;
import com.valnonex.shoppingguide.page.brand.bean.BrandCategoryBean;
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
     * r=brand/cates:品牌分类
     */
    @GET(".")
    Observable<BaseResult<List<BrandCategoryBean>>> getBrandCategories(@QueryMap Map<String, String> params);

    /**
     * r=brand/list,cid 为品牌分类,order 为排序,goods_num 为每个品牌的商品数
     */
    @GET(".")
    Observable<BaseResult<List<BrandBean>>> getBrandList(@QueryMap Map<String, String> params);
}
