/*
 * Serves one fragment per home tab to a ViewPager, taking titles from the tab list and fragments
 * from the page list at the same index. Both lists are stored by reference, so whoever fills them
 * must keep them aligned position by position and equal in size.
 */
package com.valnonex.shoppingguide.page.index.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;

import com.valnonex.shoppingguide.page.index.home.bean.HomeTabBean;

import java.util.List;

/**
 * 按分页列表建的 ViewPager 适配器:每个分页一页,标题为分页名字(首页与9块9共用)
 */
public class HomeTabPagerAdapter extends FragmentPagerAdapter {

    private final List<HomeTabBean> tabs;
    private final List<? extends Fragment> pages;

    public HomeTabPagerAdapter(FragmentManager fragmentManager, List<HomeTabBean> tabs, List<? extends Fragment> pages) {
        super(fragmentManager);
        this.tabs = tabs;
        this.pages = pages;
    }

    /**
     * 新取到的分页与现有的 id 逐个相同
     */
    public static boolean isSameTabs(List<HomeTabBean> tabs, List<HomeTabBean> newTabs) {
        if (newTabs.size() != tabs.size()) {
            return false;
        }
        for (int i = 0; i < tabs.size(); i++) {
            if (!TextUtils.equals(tabs.get(i).getId(), newTabs.get(i).getId())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    /*分页换了之后不再按位置接回旧的 Fragment*/
    @Override
    public long getItemId(int position) {
        return pages.get(position).hashCode();
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getName();
    }
}
