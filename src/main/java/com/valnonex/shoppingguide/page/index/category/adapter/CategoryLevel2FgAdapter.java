/*
 * Pages a ViewPager with one CategoryLevel2Fg per first-level category. setCategoryList swaps the
 * list, forces every page to be rebuilt and jumps to page 0.
 */
package com.valnonex.shoppingguide.page.index.category.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.valnonex.shoppingguide.page.index.category.CategoryLevel2Fg;
import com.valnonex.shoppingguide.page.index.category.bean.CategoryLevel1;

import java.util.List;

/**
 * 每个一级分类一页,页中是它的二级分类
 */
public class CategoryLevel2FgAdapter extends FragmentStatePagerAdapter {

    private final ViewPager pager;
    /**
     * Not final, because setCategoryList replaces it; the page count follows its size.
     */
    private List<CategoryLevel1> categories;

    /**
     * statName 为统计用的栏目名,各页不用
     */
    public CategoryLevel2FgAdapter(FragmentManager fragmentManager, List<CategoryLevel1> categories, ViewPager pager, String statName) {
        super(fragmentManager);
        this.categories = categories;
        this.pager = pager;
    }

    /**
     * 换上新的分类列表,重建各页并回到第一页,与分类栏一致
     */
    public void setCategoryList(List<CategoryLevel1> categories) {
        this.categories = categories;
        notifyDataSetChanged();
        // false moves to the first page without animation.
        pager.setCurrentItem(0, false);
    }

    @Override
    public Fragment getItem(int position) {
        return CategoryLevel2Fg.newInstance(categories.get(position));
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    /**
     * POSITION_NONE tells the pager that no old page keeps its place. notifyDataSetChanged then
     * drops every page and rebuilds it from the new list instead of keeping fragments built for
     * the old one.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
