/*
 * Row model for a multi-type list: the fixed item type tells the adapter which layout to use, and
 * only the field matching that type is expected to be set, the other staying null.
 */
package com.valnonex.shoppingguide.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dtk.lib_base.entity.SnapUpListItemEntityPhp;
import com.dtk.lib_base.entity.goods.NormGoodsBean;

/**
 * 疯抢榜列表的一项:类型 1 为前三名(rankTopSnap),类型 2 为一行商品(rankListSnap)
 */
public class SnapUpListMultiItemPhp implements MultiItemEntity {

    public static final int TYPE_TOP = 1;
    public static final int TYPE_ROW = 2;

    /**
     * Fixed at construction; TYPE_TOP rows carry rankTopSnap and TYPE_ROW rows carry rankListSnap.
     */
    private final int itemType;
    private SnapUpListItemEntityPhp rankTopSnap;
    private NormGoodsBean rankListSnap;

    public SnapUpListMultiItemPhp(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public SnapUpListItemEntityPhp getRankTopSnap() {
        return rankTopSnap;
    }

    public void setRankTopSnap(SnapUpListItemEntityPhp rankTopSnap) {
        this.rankTopSnap = rankTopSnap;
    }

    public NormGoodsBean getRankListSnap() {
        return rankListSnap;
    }

    public void setRankListSnap(NormGoodsBean rankListSnap) {
        this.rankListSnap = rankListSnap;
    }
}
