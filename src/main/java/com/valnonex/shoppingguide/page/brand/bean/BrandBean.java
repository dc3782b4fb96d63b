/*
 * One brand from the brand/list API with its goods; Gson fills the fields by name, so renaming a
 * field breaks parsing.
 */
package com.valnonex.shoppingguide.page.brand.bean;

import com.dtk.lib_base.entity.goods.NormGoodsBean;

import java.util.List;

/**
 * 品牌与它的商品
 */
public class BrandBean {

    private String name;
    private String logo;
    private String slogan;
    private List<NormGoodsBean> goods;

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getSlogan() {
        return slogan;
    }

    public List<NormGoodsBean> getGoods() {
        return goods;
    }
}
