/*
 * Favorites presenter contract; initCollectManage must precede loadCollectList, which fills the
 * adapter it creates.
 */
package com.valnonex.shoppingguide.page.favorite.presenter;

public interface CollectPresenter {

    /**
     * 装上收藏列表,绑定管理按钮、全选、失效商品选择、删除与重新加载
     */
    void initCollectManage();

    /**
     * 向服务器取登录用户的收藏:70002 首次加载(显示加载中),70001 刷新
     */
    void loadCollectList(int type);
}
