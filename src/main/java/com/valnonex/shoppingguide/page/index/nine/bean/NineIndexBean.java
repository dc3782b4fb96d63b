/*
 * Response body of the 9.9 index request. The navigation items fill the top grid and the tabs
 * become category pages.
 */
package com.valnonex.shoppingguide.page.index.nine.bean;

import com.valnonex.shoppingguide.page.index.home.bean.HomeTabBean;

import java.util.List;

/**
 * 9块9首页:顶部导航(每项打开一个分类的9.9商品列表)与分页(id 为分类 id,0 为全部)
 */
public class NineIndexBean {

    private List<Navigation> navigation;
    private List<HomeTabBean> tabs;

    public List<Navigation> getNavigation() {
        return navigation;
    }

    public List<HomeTabBean> getTabs() {
        return tabs;
    }

    /**
     * 导航项:title 标题,tag 分类 id,image 图标
     */
    public static class Navigation {

        private String title;
        /**
         * Passed as the intent_tag extra, which the goods list sends as its cid request parameter.
         */
        private String tag;
        private String image;

        public String getTitle() {
            return title;
        }

        public String getTag() {
            return tag;
        }

        public String getImage() {
            return image;
        }
    }
}
