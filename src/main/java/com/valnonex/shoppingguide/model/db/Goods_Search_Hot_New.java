/*
 * Hot search word from the search/hot API; an assign of 1 marks the search box default.
 */
package com.valnonex.shoppingguide.model.db;

import java.io.Serializable;

/**
 * 热搜词:assign 为 1 的词作为搜索框的默认词
 */
public class Goods_Search_Hot_New implements Serializable {

    private String name;
    private int assign;

    public String getName() {
        return name;
    }

    public int getAssign() {
        return assign;
    }
}
