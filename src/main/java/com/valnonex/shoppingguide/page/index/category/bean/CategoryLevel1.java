/*
 * Serializable data for one first-level category: a name, an optional image and its list of
 * second-level children, all read through getters only.
 */
package com.valnonex.shoppingguide.page.index.category.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 一级分类,带其二级分类;image 为空时分类栏只显示名称
 */
public class CategoryLevel1 implements Serializable {

    private String name;
    private String image;
    private List<CategoryLevel2> children;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public List<CategoryLevel2> getChildren() {
        return children;
    }
}
