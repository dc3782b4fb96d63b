/*
 * Carries one home ad: the image that the float ad loads, the title that the strategy bar shows,
 * and a link.
 */
package com.valnonex.shoppingguide.page.index.home.bean;

/**
 * 首页的浮层广告与策略条:图片、文案与链接
 */
public class HomeAdBean {

    private String image;
    private String title;
    private String url;

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
