/*
 * init must run before loadData, because loading fills the adapter that init creates.
 */
package com.valnonex.shoppingguide.page.index.nine.presenter;

/**
 * 9.9元分类商品列表:init 设置列表,loadData 载入(70002 首次,70001 下拉刷新)
 */
public interface NineGatherGoodsPresenter {

    int LOAD_FIRST = 70002;
    int LOAD_REFRESH = 70001;

    void init();

    void loadData(int loadType);
}
