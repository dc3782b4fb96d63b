/*
 * Contract for loading the rush-buy rounds.
 */
package com.valnonex.shoppingguide.page.index.ddq.presenter;

/**
 * 限时抢购:载入当天的场次
 */
public interface IndexDdqPresenter {

    void loadData();
}
