/*
 * Fetches the share data for one goods id and hands it to the view. The loading layout is shown
 * before the request and hidden on every outcome; only a success status with data reaches
 * showShare, anything else ends in a short toast.
 */
package com.valnonex.shoppingguide.page.detail.presenter;

import android.view.View;
import android.widget.Toast;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_net.params.ParamsUtil;
import com.valnonex.shoppingguide.network.NetworkClient;
import com.valnonex.shoppingguide.page.detail.GoodsShareView;
import com.valnonex.shoppingguide.page.detail.bean.GoodsShareBean;
import com.valnonex.shoppingguide.ui.activity.base.BaseActivity;
import com.valnonex.shoppingguide.util.log.LogUtil;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.functions.Consumer;

/**
 * 分享海报:按商品 id 向服务器取分享数据(海报图片、分享链接),交给页面显示
 */
public class GoodsSharePresenter {

    private final GoodsShareView view;

    public GoodsSharePresenter(GoodsShareView view) {
        this.view = view;
    }

    public void loadShare(String goodsId) {
        // The host activity is taken once, before the request, and used for the params and for
        // both toasts.
        final BaseActivity activity = view.getHostActivity();
        view.getLoadingLayout().setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<>();
        params.put("r", "goods/share");
        // goodsId is sent unchecked, so a missing intent extra arrives here as null.
        params.put("goods_id", goodsId);
        NetworkClient.create("http://api.shopping.example/").getGoodsShare(ParamsUtil.buildRequestParams(params, activity))
                .compose(NetworkClient.ioToMain())
                .subscribe(new Consumer<BaseResult<GoodsShareBean>>() {
                    @Override
                    public void accept(BaseResult<GoodsShareBean> result) {
                        view.getLoadingLayout().setVisibility(View.GONE);
                        // A success status with null data is treated like a failure and only
                        // toasts.
                        if (result.getStatus() == BaseResult.STATUS_OK && result.getData() != null) {
                            view.showShare(result.getData());
                        } else {
                            Toast.makeText(activity, "未找到该商品的分享信息", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // Network errors are logged before the toast; the loading layout is hidden
                        // just as in the success path.
                        LogUtil.error("GoodsSharePresenter--loadShare--HTTP_ERROR-->" + e);
                        view.getLoadingLayout().setVisibility(View.GONE);
                        Toast.makeText(activity, "获取分享信息失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
