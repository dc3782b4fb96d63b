/*
 * Presenter contract driven by the home web column view.
 */
package com.valnonex.shoppingguide.page.index.home.presenter;

/**
 * 首页网页栏目:init 设置网页回调与重新加载,loadPage 载入栏目链接
 */
public interface IHomeWebColumnPresenter {

    void init();

    void loadPage();
}
