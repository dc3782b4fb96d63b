/*
 * Shows the name and id of the goods item passed under INTENT_GOODS, with a fixed title and a back
 * button that closes the page.
 */
package com.valnonex.shoppingguide.page.goods;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app439454.R;
import com.valnonex.shoppingguide.model.IntentGoodsDetailBean;
import com.valnonex.shoppingguide.ui.activity.base.BaseActivity;

/**
 * 商品页:显示带来的商品(GoodsDetailNavigator 打开),返回键关闭
 */
public class GoodsDetailActivity extends BaseActivity {

    public static final String INTENT_GOODS = "intent_goods";

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_top_title)).setText("商品详情");
        // The activity itself is the click listener; onClick reacts only to this back button.
        findViewById(R.id.linear_left_back).setOnClickListener(this);
        IntentGoodsDetailBean goods = (IntentGoodsDetailBean) mIntent.getSerializableExtra(INTENT_GOODS);
        // Without the extra, the name and id views keep their layout text.
        if (goods != null) {
            ((TextView) findViewById(R.id.tv_goods_detail_name)).setText(goods.getGoodsName());
            ((TextView) findViewById(R.id.tv_goods_detail_id)).setText("商品编号：" + goods.getId());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.linear_left_back) {
            finish();
        }
    }
}
