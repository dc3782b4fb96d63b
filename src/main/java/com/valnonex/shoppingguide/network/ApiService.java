package com.valnonex.shoppingguide.network;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.goods.GoodsListBean;
import com.valnonex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.valnonex.shoppingguide.page.index.category.bean.ResponseCategoryProNew;
import com.valnonex.shoppingguide.page.index.home.bean.HomeAdBean;
import com.valnonex.shoppingguide.page.index.home.bean.HomeTabBean;
import com.valnonex.shoppingguide.page.index.home.bean.SignInfoBean;
import com.valnonex.shoppingguide.page.index.nine.bean.NineIndexBean;
import com.valnonex.shoppingguide.page.brand.bean.BrandBean;
import com.valnonex.shoppingguide.page.brand.bean.BrandCategoryBean;
import com.dtk.lib_base.entity.SnapUpCategoryEntityPhp;
import com.dtk.lib_base.entity.SnapUpListItemEntityPhp;
import com.valnonex.shoppingguide.page.detail.bean.GoodsShareBean;
import com.valnonex.shoppingguide.page.favorite.bean.CollectGoodsBean;
import com.valnonex.shoppingguide.page.point.bean.OrderBean;
import com.valnonex.shoppingguide.page.point.bean.OrderTabBean;
import com.valnonex.shoppingguide.model.RushBuyRoundBean;
import com.valnonex.shoppingguide.page.index.ddq.bean.DdqNewDataBean;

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
     * r=home/tabs:首页的分页
     */
    @GET(".")
    Observable<BaseResult<List<HomeTabBean>>> getHomeTabs(@QueryMap Map<String, String> params);

    /**
     * r=search/hot:热搜词
     */
    @GET(".")
    Observable<BaseResult<List<Goods_Search_Hot_New>>> getHotSearchList(@QueryMap Map<String, String> params);

    /**
     * r=goods/list:cid 分类(空或 0 为全部),nine 为 1 时只列9.9商品,sort 排序(0 综合,1 销量,2 价格由低到高,3 券额),page 页码,page_size 每页数
     */
    @GET(".")
    Observable<BaseResult<GoodsListBean>> getGoodsList(@QueryMap Map<String, String> params);

    /**
     * r=user/sign_info,user_id 为登录用户
     */
    @GET(".")
    Observable<BaseResult<SignInfoBean>> getSignInfo(@QueryMap Map<String, String> params);

    /**
     * r=home/ad,position 为 float(浮层广告)或 strategy(策略条);没有时 data 为空
     */
    @GET(".")
    Observable<BaseResult<HomeAdBean>> getHomeAd(@QueryMap Map<String, String> params);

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

    /**
     * r=goods/share,goods_id 为商品 id
     */
    @GET(".")
    Observable<BaseResult<GoodsShareBean>> getGoodsShare(@QueryMap Map<String, String> params);

    /**
     * r=ddq/rounds:当天限时抢购的场次
     */
    @GET(".")
    Observable<BaseResult<List<RushBuyRoundBean>>> getDdqRounds(@QueryMap Map<String, String> params);

    /**
     * r=ddq/goods,round 为场次
     */
    @GET(".")
    Observable<BaseResult<DdqNewDataBean>> getDdqGoods(@QueryMap Map<String, String> params);

    /**
     * r=list/cates:一级分类,各带其二级分类
     */
    @GET(".")
    Observable<ResponseCategoryProNew> getCategoryList(@QueryMap Map<String, String> params);

    /**
     * r=nine/index:9块9首页的顶部导航与分页
     */
    @GET(".")
    Observable<BaseResult<NineIndexBean>> getNineIndex(@QueryMap Map<String, String> params);

    /**
     * r=collect/list,user_id 为登录用户:其收藏的商品,有效的在前
     */
    @GET(".")
    Observable<BaseResult<List<CollectGoodsBean>>> getCollectList(@QueryMap Map<String, String> params);

    /**
     * r=collect/delete,user_id 为登录用户,goods_ids 为要删除的商品 id(逗号分隔);data 为删除的个数
     */
    @GET(".")
    Observable<BaseResult<Integer>> deleteCollect(@QueryMap Map<String, String> params);
}
