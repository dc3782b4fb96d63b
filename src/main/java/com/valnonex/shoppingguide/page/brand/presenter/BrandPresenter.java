/*
 * Brand page presenter contract; one call starts the title, category load and pager setup.
 */
package com.valnonex.shoppingguide.page.brand.presenter;

public interface BrandPresenter {

    /**
     * 显示标题,加载品牌分类并建立选项卡与分页
     */
    void loadData();
}
