/*
 * Describes one home tab. HomePresenter picks the page fragment by type, matching pick and web
 * against the constants here and treating any other type as a category.
 */
package com.valnonex.shoppingguide.page.index.home.bean;

/**
 * 首页分页:type 为 pick(精选)、category(分类,id 为分类 id)或 web(网页栏目,url 为链接)
 */
public class HomeTabBean {

    public static final String TYPE_PICK = "pick";
    public static final String TYPE_WEB = "web";

    private String id;
    private String name;
    private String type;
    private String url;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
