/*
 * Drives the brand page: loadData shows the title from the intent, requests the brand categories
 * and, on success, builds one tab and one BrandCategoryListFragment page per category. A failed
 * status, missing data or network error shows the error layout, whose reload button calls loadData
 * again. The presenter keeps only the BrandView reference and no state of its own, so a retry
 * rebuilds the pager from scratch with a new adapter.
 */
package com.valnonex.shoppingguide.page.brand.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_net.params.ParamsUtil;
import com.valnonex.shoppingguide.network.NetworkClient;
import com.valnonex.shoppingguide.page.brand.BrandCategoryListFragment;
import com.valnonex.shoppingguide.page.brand.BrandView;
import com.valnonex.shoppingguide.page.brand.bean.BrandCategoryBean;
import com.valnonex.shoppingguide.util.log.LogUtil;
import com.valnonex.shoppingguide.util.stat.event.route.StatRouteHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.functions.Consumer;

/**
 * 品牌页:显示标题,向服务器取品牌分类,每个分类一个选项卡与一页 BrandCategoryListFragment
 */
public class BrandPresenterImpl implements BrandPresenter {

    private final BrandView view;

    public BrandPresenterImpl(BrandView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
        // The title comes from the intent extra intent_title; if the extra is absent the text is
        // set to null.
        view.getTitleView().setText(view.getActivity().getIntent().getStringExtra("intent_title"));
        // Hiding the error layout first matters on a retry from showError, which left it visible.
        view.getErrorReloadLayout().setVisibility(View.GONE);
        view.getLoadingLayout().setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<>();
        params.put("r", "brand/cates");
        NetworkClient.create("http://api.shopping.example/").getBrandCategories(ParamsUtil.buildRequestParams(params, view.getActivity()))
                .compose(NetworkClient.ioToMain())
                .subscribe(new Consumer<BaseResult<List<BrandCategoryBean>>>() {
                    @Override
                    public void accept(BaseResult<List<BrandCategoryBean>> result) {
                        // Loading is hidden on both outcomes before anything else is shown.
                        view.getLoadingLayout().setVisibility(View.GONE);
                        // A success status with null data is still treated as an error.
                        if (result.getStatus() == BaseResult.STATUS_OK && result.getData() != null) {
                            showCategories(result.getData());
                        } else {
                            showError();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        LogUtil.error("BrandPresenterImpl--loadData--HTTP_ERROR-->" + e);
                        view.getLoadingLayout().setVisibility(View.GONE);
                        showError();
                    }
                });
    }

    private void showCategories(List<BrandCategoryBean> categories) {
        final List<Fragment> fragments = new ArrayList<>();
        final List<String> titles = new ArrayList<>();
        // One stat route string is built once and shared by every page.
        String fromStat = StatRouteHelper.buildRoute(true, null, "brand");
        for (int i = 0; i < categories.size(); i++) {
            BrandCategoryBean category = categories.get(i);
            // The loop index i is passed as the page position; an empty list yields a pager with
            // no pages and no error shown.
            fragments.add(BrandCategoryListFragment.newInstance(category.getId(), category.getName(), category.getOrder(),
                    category.getGoods_num(), i, category.getPic(), fromStat));
            titles.add(category.getName());
        }
        // The adapter reads the two parallel lists, so fragments.get(n) and titles.get(n) describe
        // the same category.
        view.getViewPager().setAdapter(new FragmentPagerAdapter(view.getActivity().getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        // The tab strip is bound only after the adapter is set, and its labels come from
        // getPageTitle.
        view.getTabLayout().setViewPager(view.getViewPager());
    }

    private void showError() {
        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
        // Each error replaces the previous click listener rather than adding one, and a click
        // restarts the whole load.
        view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }
}
