package com.valnonex.shoppingguide.page.brand.presenter;

/**
 * initList must run before loadData, because loadData fills the adapters that initList creates.
 */
public interface BrandCategoryListPresenter {

    /**
     * 设置列表、悬浮按钮与重新加载
     */
    void initList();

    /**
     * @param type 70004 首次加载,70001 下拉刷新
     */
    void loadData(int type);
}
