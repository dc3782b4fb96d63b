/*
 * Contract for the order search page: init wires the search button.
 */
package com.valnonex.shoppingguide.page.point.presenter;

public interface OrderSearchPresenter {

    /**
     * 绑定查询按钮
     */
    void init();
}
