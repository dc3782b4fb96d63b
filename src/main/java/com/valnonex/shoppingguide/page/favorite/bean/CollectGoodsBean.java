/*
 * Favorited goods item; its invalid flag decides which list section the adapter uses.
 */
package com.valnonex.shoppingguide.page.favorite.bean;

import com.dtk.lib_base.entity.goods.NormGoodsBean;

/**
 * 收藏的商品;invalid 为已失效
 */
public class CollectGoodsBean extends NormGoodsBean {

    private boolean invalid;

    public boolean isInvalid() {
        return invalid;
    }
}
