package com.valnonex.shoppingguide.page.index.ddq.bean;

import com.dtk.lib_base.entity.goods.NormGoodsBean;

/**
 * 限时抢购一个场次里的商品
 */
public class DdqNewListBean extends NormGoodsBean {
}
