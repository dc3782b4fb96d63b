/*
 * One page of goods/list results; total counts all matching goods, so more pages remain while the
 * loaded items are fewer than total.
 */
package com.dtk.lib_base.entity.goods;

import java.util.List;

/**
 * 分页的商品列表:list 为本页商品,total 为全部商品数
 */
public class GoodsListBean {

    private List<NormGoodsBean> list;
    private int total;

    public List<NormGoodsBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
