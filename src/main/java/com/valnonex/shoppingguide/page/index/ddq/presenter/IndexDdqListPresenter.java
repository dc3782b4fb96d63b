/*
 * Contract for loading one rush-buy round's goods list and showing the reader's position in it.
 */
package com.valnonex.shoppingguide.page.index.ddq.presenter;

/**
 * 限时抢购一个场次的商品列表:载入(70004 首次,70001 下拉刷新)与当前位置
 */
public interface IndexDdqListPresenter {

    int LOAD_FIRST = 70004;
    int LOAD_REFRESH = 70001;

    void initList();

    void loadData(int loadType);

    void setPosition(int position);
}
