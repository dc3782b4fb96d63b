/*
 * Drives one brand category page: initList wires the vertical brand list, a horizontal logo strip,
 * the page's shared floating button and the retry button, and loadData fetches brand/list and
 * feeds the same result to both adapters. initList must run before loadData, because the response
 * callback writes into the adapters it creates. Each response, success or failure, stops the swipe
 * refresh indicator and toggles the error layout.
 */
package com.valnonex.shoppingguide.page.brand.presenter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app439454.R;
import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_net.params.ParamsUtil;
import com.valnonex.shoppingguide.network.NetworkClient;
import com.valnonex.shoppingguide.page.brand.BrandCategoryListView;
import com.valnonex.shoppingguide.page.brand.adapter.BrandListAdapter;
import com.valnonex.shoppingguide.page.brand.bean.BrandBean;
import com.valnonex.shoppingguide.util.jump.JumpUtil;
import com.valnonex.shoppingguide.util.log.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.functions.Consumer;

/**
 * 品牌分类列表:向服务器取该分类的品牌与商品,列表之外在背景图上列出品牌图标;
 * 列表滚动时页面的悬浮按钮显示当前位置/总数,停下时显示回到顶部
 */
public class BrandCategoryListPresenterImpl implements BrandCategoryListPresenter {

    private final BrandCategoryListView view;
    private BrandListAdapter listAdapter;
    private BrandListAdapter logoAdapter;

    public BrandCategoryListPresenterImpl(BrandCategoryListView view) {
        this.view = view;
    }

    @Override
    public void initList() {
        Activity activity = view.getHostActivity();
        // Final so the scroll listener can ask it for visible positions.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        final RecyclerView recyclerList = view.getRecyclerList();
        recyclerList.setLayoutManager(layoutManager);
        listAdapter = new BrandListAdapter(activity, R.layout.item_brand_list);
        recyclerList.setAdapter(listAdapter);

        view.getBrandRecycler().setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        // The logo strip reuses BrandListAdapter with the logo layout, so it shows the same brands
        // without goods.
        logoAdapter = new BrandListAdapter(activity, R.layout.item_brand_logo);
        view.getBrandRecycler().setAdapter(logoAdapter);

        // The floating button is looked up in the activity, not in this list, so every list on the
        // page shares it.
        final View floatBtn = activity.findViewById(R.id.relative_float_btn);
        final View floatBtnNum = activity.findViewById(R.id.linear_float_btn_num);
        final View floatBtnToTop = activity.findViewById(R.id.linear_float_btn_to_top);
        final TextView floatBtnCurrent = activity.findViewById(R.id.tv_float_btn_num_current);
        final TextView floatBtnTotal = activity.findViewById(R.id.tv_float_btn_num_total);
        final View.OnClickListener toTop = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerList.scrollToPosition(0);
            }
        };
        recyclerList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // While scrolling the button shows position over total; once idle it switches to
                // back-to-top.
                boolean scrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
                floatBtnNum.setVisibility(scrolling ? View.VISIBLE : View.GONE);
                floatBtnToTop.setVisibility(scrolling ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Position is the last visible row plus one: with rows 3 to 5 visible out of 20
                // brands it reads 6 / 20.
                floatBtnCurrent.setText(String.valueOf(layoutManager.findLastVisibleItemPosition() + 1));
                floatBtnTotal.setText(String.valueOf(listAdapter.getItemCount()));
                // The button hides while row 0 is the first visible row, or when none is visible
                // (-1), and shows once row 0 scrolls off.
                floatBtn.setVisibility(layoutManager.findFirstVisibleItemPosition() > 0 ? View.VISIBLE : View.GONE);
                // 悬浮按钮为整个页面共用,回到顶部作用于最近滚动的列表
                floatBtnToTop.setOnClickListener(toTop);
            }
        });

        view.getErrorButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry counts as a first load, so it records a page show too.
                loadData(70004);
            }
        });
    }

    @Override
    public void loadData(int type) {
        final Activity activity = view.getHostActivity();
        // Only a first load records the page show; a pull-to-refresh does not.
        if (type == 70004) {
            JumpUtil.recordPageShow(activity, view.getPageStat());
        }
        Map<String, String> params = new HashMap<>();
        params.put("r", "brand/list");
        params.put("cid", String.valueOf(view.getPageId()));
        params.put("order", String.valueOf(view.getOrder()));
        params.put("goods_num", String.valueOf(view.getGoodsNum()));
        // ParamsUtil adds platform and version, and the io-to-main transformer lets the callbacks
        // touch views directly.
        NetworkClient.create("http://api.shopping.example/").getBrandList(ParamsUtil.buildRequestParams(params, activity))
                .compose(NetworkClient.ioToMain())
                .subscribe(new Consumer<BaseResult<List<BrandBean>>>() {
                    @Override
                    public void accept(BaseResult<List<BrandBean>> result) {
                        view.getSwipeLayout().setRefreshing(false);
                        // A zero status with null data is treated like a failure and shows the
                        // error layout.
                        boolean ok = result.getStatus() == BaseResult.STATUS_OK && result.getData() != null;
                        view.getErrorLayout().setVisibility(ok ? View.GONE : View.VISIBLE);
                        if (ok) {
                            // Both adapters get the same list; each copies it into its own list.
                            listAdapter.setData(result.getData());
                            logoAdapter.setData(result.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // Network and parse errors stop the pull-to-refresh spinner here as well.
                        LogUtil.error("BrandCategoryListPresenterImpl--loadData--HTTP_ERROR-->" + e);
                        view.getSwipeLayout().setRefreshing(false);
                        view.getErrorLayout().setVisibility(View.VISIBLE);
                    }
                });
    }
}
