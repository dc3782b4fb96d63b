/*
 * One brand category from the brand/cates API; id selects the category.
 */
package com.valnonex.shoppingguide.page.brand.bean;

/**
 * 品牌分类:order 为品牌排序(sales 按销量,new 按上新),goods_num 为每个品牌展示的商品数,
 * pic 为分类页背景图
 */
public class BrandCategoryBean {

    private int id;
    private String name;
    private String order;
    /**
     * Kept as text, not a number, as the server sends it.
     */
    private String goods_num;
    private String pic;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOrder() {
        return order;
    }

    public String getGoods_num() {
        return goods_num;
    }

    public String getPic() {
        return pic;
    }
}
