/*
 * Hosts the snap-up ranking: it asks the category presenter for the categories and builds one
 * pager page per category, with a tab strip above. It switches between the loading and error
 * layouts as the presenter reports. The base class calls initPresenter, which creates and attaches
 * the presenter, before the layout is set. The first request is sent from loadDataIfNeeded, after
 * initView has looked up the views. The float-button getters let the per-category fragments reach
 * the button views shared through this activity.
 */
package com.valnonex.shoppingguide.page.rank;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app439454.R;
import com.dtk.lib_base.entity.SnapUpCategoryEntityPhp;
import com.valnonex.shoppingguide.page.rank.contract.SnapUpCategoryContract;
import com.valnonex.shoppingguide.page.rank.presenter.SnapUpCategoryPresenter;
import com.valnonex.shoppingguide.ui.activity.base.BaseActivity;
import com.valnonex.shoppingguide.ui.widget.HackyViewPager;
import com.valnonex.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.valnonex.shoppingguide.util.net.NetSettingHelper;
import com.valnonex.shoppingguide.util.statusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 疯抢榜:服务器给出的分类做选项卡,每个分类一页 SnapUpListFragment;各页共用这里的悬浮按钮
 */
public class SnapUpActivity extends BaseActivity implements SnapUpCategoryContract.View {

    private static final String PAGE_STAT = "疯抢榜";

    private SnapUpCategoryPresenter presenter;
    private CustomTabLayout tabLayout;
    private HackyViewPager viewPager;
    private LinearLayout linearLoading;
    private LinearLayout linearErrorReload;

    @Override
    public int getLayoutId() {
        return R.layout.activity_snap_up;
    }

    @Override
    public void initPresenter() {
        // Each activity instance gets a fresh presenter, and onDestroy detaches it again.
        presenter = new SnapUpCategoryPresenter();
        presenter.attachView(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_top_title)).setText(PAGE_STAT);
        StatusBarUtil.adjustTitleLayout(this, findViewById(R.id.layout_title_snap_up), false);
        tabLayout = (CustomTabLayout) findViewById(R.id.tab_snap_up_category);
        tabLayout.setTabTextSize(16F, 14F);
        viewPager = (HackyViewPager) findViewById(R.id.pager_snap_up);
        linearLoading = (LinearLayout) findViewById(R.id.linear_loading);
        linearErrorReload = (LinearLayout) findViewById(R.id.linear_net_error_reload);
        findViewById(R.id.linear_left_back).setOnClickListener(this);
        findViewById(R.id.btn_net_error_reload).setOnClickListener(this);
        findViewById(R.id.tv_net_error_go_net_setting).setOnClickListener(this);
    }

    @Override
    protected void loadDataIfNeeded() {
        // Runs after initView, so the loading and error layouts the callbacks toggle are already
        // looked up.
        presenter.requestCategories(getApplicationContext());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in initPresenter.
        presenter.detachView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_left_back:
                finish();
                break;
            case R.id.btn_net_error_reload:
                // Retrying sends the same request as the first load.
                presenter.requestCategories(getApplicationContext());
                break;
            case R.id.tv_net_error_go_net_setting:
                NetSettingHelper.openNetSetting(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void showCategories(final List<SnapUpCategoryEntityPhp> categoryItems) {
        // A null list is replaced by an empty one, so the adapter reports zero pages instead of
        // failing on size().
        final List<SnapUpCategoryEntityPhp> categories = categoryItems == null ? new ArrayList<SnapUpCategoryEntityPhp>() : categoryItems;
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // getItem is only asked for pages the fragment manager does not already hold. Each
                // page gets the category id and name, its position and this page's title label.
                SnapUpCategoryEntityPhp category = categories.get(position);
                return SnapUpListFragment.newInstance(category.getId(), category.getName(), position, PAGE_STAT);
            }

            @Override
            public int getCount() {
                return categories.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return categories.get(position).getName();
            }
        });
        // Bound after the adapter is set, so the pager it receives already has its pages.
        tabLayout.setViewPager(viewPager);
    }

    @Override
    public void showLoading(String msg) {
        // The message argument is not shown. Starting a load only hides the error layout and shows
        // the loading layout.
        linearErrorReload.setVisibility(View.GONE);
        linearLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        linearLoading.setVisibility(View.GONE);
    }

    @Override
    public void onError(Throwable throwable) {
        hideLoading();
        // An error leaves the pager adapter unchanged, and the reload layout's buttons retry or
        // open the network settings.
        linearErrorReload.setVisibility(View.VISIBLE);
    }

    /**
     * Each getter looks the view up again with findViewById on every call, so it returns null if
     * the layout has no view with that id.
     */
    public RelativeLayout getGoTopButton() {
        return (RelativeLayout) findViewById(R.id.relative_float_btn);
    }

    public LinearLayout getIndicatorLayout() {
        return (LinearLayout) findViewById(R.id.linear_float_btn_num);
    }

    public TextView getCurrentPositionText() {
        return (TextView) findViewById(R.id.tv_float_btn_num_current);
    }

    public TextView getTotalCountText() {
        return (TextView) findViewById(R.id.tv_float_btn_num_total);
    }

    public LinearLayout getGoTopLayout() {
        return (LinearLayout) findViewById(R.id.linear_float_btn_to_top);
    }
}
