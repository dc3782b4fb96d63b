/*
 * Serializable name and image of one second-level category, read by the grid cells.
 */
package com.valnonex.shoppingguide.page.index.category.bean;

import java.io.Serializable;

/**
 * 二级分类:名称与图片
 */
public class CategoryLevel2 implements Serializable {

    private String name;
    private String image;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
