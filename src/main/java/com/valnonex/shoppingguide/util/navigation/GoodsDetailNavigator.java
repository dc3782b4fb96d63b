/*
 * Opens GoodsDetailActivity with the bean as an extra under the activity's own INTENT_GOODS key,
 * so sender and receiver share one key name.
 */
package com.valnonex.shoppingguide.util.navigation;

import android.app.Activity;
import android.content.Intent;

import com.valnonex.shoppingguide.model.IntentGoodsDetailBean;
import com.valnonex.shoppingguide.page.goods.GoodsDetailActivity;

/**
 * 打开商品页
 */
public class GoodsDetailNavigator {

    public static void startGoodsDetail(Activity activity, IntentGoodsDetailBean bean) {
        Intent intent = new Intent(activity, GoodsDetailActivity.class);
        intent.putExtra(GoodsDetailActivity.INTENT_GOODS, bean);
        activity.startActivity(intent);
    }
}
