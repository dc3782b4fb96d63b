/*
 * Snap-up ranking category from the rank/cates API; its id is the id parameter that rank/list
 * expects.
 */
package com.dtk.lib_base.entity;

/**
 * 疯抢榜分类:id 为分类 id,name 为选项卡上的名称
 */
public class SnapUpCategoryEntityPhp {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
