/*
 * Order list screen whose tabs come from the server. loadTabs requests them, fills the shared tabs
 * list and tells the pager adapter and tab strip to refresh; a failure shows the network error
 * layout. The pager adapter is created empty in initView and reads tabs directly, so its page
 * count follows the list. Clicks from the back button, the reload button and the network settings
 * link all go to onClick.
 */
package com.valnonex.shoppingguide.page.point;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import com.dataoke.shoppingguide.app439454.R;
import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_net.params.ParamsUtil;
import com.valnonex.shoppingguide.network.NetworkClient;
import com.valnonex.shoppingguide.page.point.bean.OrderTabBean;
import com.valnonex.shoppingguide.ui.activity.base.BaseActivity;
import com.valnonex.shoppingguide.ui.widget.HackyViewPager;
import com.valnonex.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.valnonex.shoppingguide.util.log.LogUtil;
import com.valnonex.shoppingguide.util.net.NetSettingHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.functions.Consumer;

/**
 * 我的订单:选项卡取自服务器,每个选项卡一页 MyOrderListLocalFragment,列出该状态的订单
 */
public class MyOrderListActivity extends BaseActivity {

    /**
     * Backs the pager adapter; each entry yields one page and one tab title.
     */
    private final List<OrderTabBean> tabs = new ArrayList<>();
    private CustomTabLayout tabOrderList;
    private HackyViewPager pagerOrderList;
    private View linearLoading;
    private View linearErrorReload;

    @Override
    public int getLayoutId () {

        return R.layout.activity_my_order_list;
    }

    @Override
    public void initView (Bundle savedInstanceState) {

        tabOrderList = (CustomTabLayout) findViewById(R.id.tab_order_list);
        pagerOrderList = (HackyViewPager) findViewById(R.id.pager_order_list);
        linearLoading = findViewById(R.id.linear_loading);
        linearErrorReload = findViewById(R.id.include_order_list_net_error);
        // FragmentPagerAdapter builds each page's fragment from the tab at that position when the
        // page is first needed.
        pagerOrderList.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem (int position) {

                return MyOrderListLocalFragment.newInstance(tabs.get(position), position, "我的订单");
            }

            @Override
            public int getCount () {

                return tabs.size();
            }

            @Override
            public CharSequence getPageTitle (int position) {

                return tabs.get(position).getTabName();
            }
        });
        // Bound while tabs is still empty; the tab strip is refreshed after the tabs arrive.
        tabOrderList.setViewPager(pagerOrderList);
        findViewById(R.id.linear_left_back).setOnClickListener(this);
        linearErrorReload.findViewById(R.id.btn_net_error_reload).setOnClickListener(this);
        linearErrorReload.findViewById(R.id.tv_net_error_go_net_setting).setOnClickListener(this);
        loadTabs();
    }

    /*向服务器取订单选项卡*/
    private void loadTabs () {

        // Hides any earlier error before showing the loading view, so a retry shows only the
        // loading view.
        linearErrorReload.setVisibility(View.GONE);
        linearLoading.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<>();
        params.put("r", "order/tabs");
        NetworkClient.create("http://api.shopping.example/").getOrderTabs(ParamsUtil.buildRequestParams(params, this))
                .compose(NetworkClient.ioToMain())
                .subscribe(new Consumer<BaseResult<List<OrderTabBean>>>() {
                    @Override
                    public void accept (BaseResult<List<OrderTabBean>> result) {

                        linearLoading.setVisibility(View.GONE);
                        // tabs is still empty here. loadTabs runs again only from the error
                        // layout's reload button, after a failure that added nothing.
                        tabs.addAll(result.getData());
                        // Both the pager adapter and the tab strip are told of the change, since
                        // the list is a plain ArrayList that neither observes.
                        pagerOrderList.getAdapter().notifyDataSetChanged();
                        tabOrderList.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept (Throwable e) {

                        LogUtil.error("MyOrderListActivity--loadTabs--HTTP_ERROR-->" + e);
                        // Loading hides, and the error layout offers reload or network settings.
                        linearLoading.setVisibility(View.GONE);
                        linearErrorReload.setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    public void onClick (View v) {

        // One listener serves all three clickable views, dispatched by view id.
        switch (v.getId()) {
            case R.id.linear_left_back:
                finish();
                break;
            case R.id.btn_net_error_reload:
                loadTabs();
                break;
            case R.id.tv_net_error_go_net_setting:
                NetSettingHelper.openNetSetting(this);
                break;
            default:
                break;
        }
    }
}
