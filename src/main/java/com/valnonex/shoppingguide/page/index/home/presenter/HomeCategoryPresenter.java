/*
 * Category-page contract; in the implementation both load types restart from page one, and only
 * the first-load type also shows the loading view.
 */
package com.valnonex.shoppingguide.page.index.home.presenter;

/**
 * 首页分类页:商品列表、排序栏、加载(70002 首次,70001 下拉刷新)与当前位置
 */
public interface HomeCategoryPresenter {

    int LOAD_FIRST = 70002;
    int LOAD_REFRESH = 70001;

    void initGoodsList();

    void initOrderView();

    void loadGoods(int loadType);

    void setDisplayPosition(int position);
}
