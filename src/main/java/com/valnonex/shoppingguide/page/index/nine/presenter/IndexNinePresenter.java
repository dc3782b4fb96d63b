/*
 * Loads the 9.9 index from the server and turns it into a five-column navigation grid plus a pager
 * of HomeCategoryNewFragment category pages. Every response, success or failure, first passes
 * through finishLoading, which hides the loading view, stops the swipe refresh and decides whether
 * the error view shows. The tabs and pages lists are kept in step by showTabs and are shared with
 * jumpToPage and the refresh path, which finds the current page by pager index. loadData can be
 * called repeatedly: the navigation adapter is built once, and later calls only replace its data.
 */
package com.valnonex.shoppingguide.page.index.nine.presenter;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dataoke.shoppingguide.app439454.R;
import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_net.params.ParamsUtil;
import com.valnonex.shoppingguide.network.NetworkClient;
import com.valnonex.shoppingguide.page.index.home.HomeCategoryNewFragment;
import com.valnonex.shoppingguide.page.index.home.adapter.HomeTabPagerAdapter;
import com.valnonex.shoppingguide.page.index.home.bean.HomeTabBean;
import com.valnonex.shoppingguide.page.index.nine.IndexNineView;
import com.valnonex.shoppingguide.page.index.nine.NineGatherGoodsListActivity;
import com.valnonex.shoppingguide.page.index.nine.bean.NineIndexBean;
import com.valnonex.shoppingguide.util.log.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.functions.Consumer;

/**
 * 9块9首页:顶部导航(点一项打开该分类的9.9商品列表)与分页(每页一个只列9.9商品的分类商品页);
 * 70002 首次载入显示加载中,70001 下拉刷新同时刷新当前分页的商品;尚无内容时载入失败显示网络错误页
 */
public class IndexNinePresenter {

    /**
     * Column count for the navigation grid; ten items fill two rows.
     */
    private static final int NAVIGATION_COLUMNS = 5;

    private final IndexNineView view;
    /**
     * Tabs currently shown. Index i matches page i in pages and pager position i.
     */
    private final List<HomeTabBean> tabs = new ArrayList<>();
    /**
     * Rebuilt only when the tab list changes, so the refresh path can call onRefresh on the
     * current page.
     */
    private final List<HomeCategoryNewFragment> pages = new ArrayList<>();
    private BaseQuickAdapter<NineIndexBean.Navigation, BaseViewHolder> navigationAdapter;

    public IndexNinePresenter(IndexNineView view) {
        this.view = view;
    }

    public void loadData(final int loadType) {
        // Only the first load shows the full loading view. A refresh relies on the swipe layout,
        // which finishLoading stops.
        if (loadType == 70002) {
            view.getLinearLoading().setVisibility(View.VISIBLE);
        }
        // Set again on every call. A retry always runs as a first load, so the loading view shows
        // again.
        view.getBtnErrorReload().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(70002);
            }
        });
        Map<String, String> params = new HashMap<>();
        params.put("r", "nine/index");
        NetworkClient.create("http://api.shopping.example/")
                .getNineIndex(ParamsUtil.buildRequestParams(params, view.getHostActivity()))
                .compose(NetworkClient.ioToMain())
                .subscribe(new Consumer<BaseResult<NineIndexBean>>() {
                    @Override
                    public void accept(BaseResult<NineIndexBean> result) {
                        // Success needs both an OK status and a body. Anything else counts as
                        // failure and leaves the current navigation and pages as they are.
                        boolean ok = result.getStatus() == BaseResult.STATUS_OK && result.getData() != null;
                        finishLoading(ok);
                        if (ok) {
                            showNavigation(result.getData().getNavigation());
                            // On refresh, when isSameTabs reports the tabs unchanged, the pages
                            // are kept and only the visible page reloads its goods. On first load,
                            // or when the tabs changed, showTabs rebuilds the pager.
                            if (loadType == 70001 && HomeTabPagerAdapter.isSameTabs(tabs, result.getData().getTabs())) {
                                // getCurrentItem indexes pages, which relies on pages matching
                                // pager positions as showTabs builds them.
                                pages.get(view.getViewPager().getCurrentItem()).onRefresh();
                            } else {
                                showTabs(result.getData().getTabs());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        LogUtil.error("IndexNinePresenter--loadData--HTTP_ERROR-->" + e);
                        finishLoading(false);
                    }
                });
    }

    public void refresh() {
        loadData(70001);
    }

    /**
     * 显示推送指定的分页(分类 id)
     */
    public void jumpToPage(String url) {
        // Linear search over the tab ids. A match switches pages without animation; an unknown id,
        // or a call before the tabs load, leaves the pager where it is.
        for (int i = 0; i < tabs.size(); i++) {
            if (TextUtils.equals(url, tabs.get(i).getId())) {
                view.getViewPager().setCurrentItem(i, false);
                return;
            }
        }
    }

    private void finishLoading(boolean ok) {
        view.getLinearLoading().setVisibility(View.GONE);
        view.getSwipeToLoadLayout().setRefreshing(false);
        // A pager adapter exists only after showTabs has run, so its presence means content is
        // already on screen.
        boolean shown = view.getViewPager().getAdapter() != null;
        // The error layout shows only when this response failed and nothing has loaded yet; a
        // failed refresh keeps the old content. For example, a failed first load gives ok false
        // and shown false, so the layout becomes visible.
        view.getLinearErrorReload().setVisibility(ok || shown ? View.GONE : View.VISIBLE);
    }

    private void showNavigation(List<NineIndexBean.Navigation> navigation) {
        // Built on the first successful response. Later calls go straight to setNewData, so the
        // listener and layout manager are set only once.
        if (navigationAdapter == null) {
            navigationAdapter = new BaseQuickAdapter<NineIndexBean.Navigation, BaseViewHolder>(
                    R.layout.item_nine_new_navigation, null) {
                @Override
                protected void convert(BaseViewHolder helper, NineIndexBean.Navigation item) {
                    helper.setText(R.id.tv_nine_navigation_title, item.getTitle())
                            .addOnClickListener(R.id.linear_nine_navigation_base);
                    Glide.with(view.getHostActivity()).load(item.getImage())
                            .placeholder(R.drawable.icon_goods_placeholder)
                            .into((ImageView) helper.getView(R.id.img_nine_navigation_pic));
                }
            };
            navigationAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View v, int position) {
                    // position indexes the adapter's current data, so the item is the one tapped
                    // even after setNewData.
                    NineIndexBean.Navigation item = navigationAdapter.getData().get(position);
                    Intent intent = new Intent(view.getHostActivity(), NineGatherGoodsListActivity.class);
                    // The goods list screen reads the title and tag extras, and its presenter
                    // sends intent_tag as the cid parameter.
                    intent.putExtra("intent_title", item.getTitle());
                    intent.putExtra("intent_tag", item.getTag());
                    view.getHostActivity().startActivity(intent);
                }
            });
            view.getRecyclerNineNewNavigation().setLayoutManager(
                    new GridLayoutManager(view.getHostActivity(), NAVIGATION_COLUMNS));
            view.getRecyclerNineNewNavigation().setAdapter(navigationAdapter);
        }
        navigationAdapter.setNewData(navigation);
    }

    private void showTabs(List<HomeTabBean> newTabs) {
        // Skips rebuilding when a pager already shows the same tabs, so a first-load retry with
        // unchanged data keeps the existing pages.
        if (view.getViewPager().getAdapter() != null && HomeTabPagerAdapter.isSameTabs(tabs, newTabs)) {
            return;
        }
        // Must be read before setAdapter, because after it the adapter is never null.
        boolean firstTime = view.getViewPager().getAdapter() == null;
        tabs.clear();
        tabs.addAll(newTabs);
        pages.clear();
        for (int i = 0; i < tabs.size(); i++) {
            HomeCategoryNewFragment page = HomeCategoryNewFragment.newInstance(
                    tabs.get(i).getName(), Integer.parseInt(tabs.get(i).getId()), i, "9.9包邮");
            // Added to the page's arguments before the page is attached, marking it as a 9.9 page.
            page.getArguments().putBoolean("page_nine", true);
            pages.add(page);
        }
        view.getViewPager().setAdapter(new HomeTabPagerAdapter(view.getHostFragmentManager(), tabs, pages));
        // The tab layout is bound to the pager only once. Later rebuilds just ask it to redraw its
        // tabs from the new adapter.
        if (firstTime) {
            view.getTabLayout().setViewPager(view.getViewPager());
        } else {
            view.getTabLayout().notifyDataSetChanged();
        }
    }
}
