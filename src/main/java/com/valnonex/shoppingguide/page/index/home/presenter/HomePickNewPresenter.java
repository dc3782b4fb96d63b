/*
 * Runs the pick page. requestData fetches the first 20 goods of whichever list is selected and
 * replaces the grid, building the adapter and listeners on its first call; switching titles only
 * changes currentList and calls requestData again. The scroll listener crossfades the home header
 * backgrounds by scroll offset and feeds updatePosition, which drives the float counter and the
 * top button. After each successful load, the static jumpValue is searched for in the list, and
 * detach discards requests still pending.
 */
package com.valnonex.shoppingguide.page.index.home.presenter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.dataoke.shoppingguide.app439454.R;
import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.goods.GoodsListBean;
import com.dtk.lib_net.params.ParamsUtil;
import com.valnonex.shoppingguide.network.NetworkClient;
import com.valnonex.shoppingguide.page.index.home.HomePickNewView;
import com.valnonex.shoppingguide.page.index.home.adapter.GoodsGridAdapter;
import com.valnonex.shoppingguide.util.log.LogUtil;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

/**
 * 首页精选页:两个列表(发现好货按销量、大额优惠按券额)的两列瀑布流;
 * 滚动时切换首页背景层,并更新悬浮按钮的当前位置/总数,回顶部按钮滚回首行
 */
public class HomePickNewPresenter {

    /*推送指定的商品 id:列表载入后滚到该商品*/
    public static String jumpValue = "";

    public static final String LIST_FIND = "find";
    public static final String LIST_PICKED = "picked";
    private static final int FLOAT_BTN_MIN_POSITION = 6;
    /**
     * Scroll distance in dp over which the header goes from the banner background to the plain
     * one.
     */
    private static final int BACKGROUND_FADE_DP = 150;

    private final HomePickNewView view;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private GoodsGridAdapter adapter;
    private String currentList = LIST_FIND;
    /**
     * Count of items returned by the last load, not a server total, since only one page is ever
     * requested.
     */
    private int total;

    public HomePickNewPresenter(HomePickNewView view) {
        this.view = view;
    }

    /**
     * 请求当前列表的商品
     */
    public void requestData() {
        // An adapter-less recycler marks the first call, so the listeners are attached only once.
        if (view.getRecyclerView().getAdapter() == null) {
            initList();
        }
        boolean find = LIST_FIND.equals(currentList);
        int selected = view.getHostActivity().getResources().getColor(R.color.color_accent);
        int normal = view.getHostActivity().getResources().getColor(R.color.color_text_dark);
        view.getFindTitleText().setTextColor(find ? selected : normal);
        view.getFindTitleIndicator().setVisibility(find ? View.VISIBLE : View.INVISIBLE);
        view.getPickedTitleText().setTextColor(find ? normal : selected);
        view.getPickedTitleIndicator().setVisibility(find ? View.INVISIBLE : View.VISIBLE);
        // The error layout is found through the background view's parent, so that view must
        // already have a parent.
        final View errorLayout = ((View) view.getBackgroundView().getParent()).findViewById(R.id.linear_net_error_reload);
        Map<String, String> params = new HashMap<>();
        params.put("r", "goods/list");
        // The picked list sends a different sort value from find; only page 1 is requested, so
        // this page does no paging.
        params.put("sort", LIST_PICKED.equals(currentList) ? "3" : "1");
        params.put("page", "1");
        params.put("page_size", "20");
        disposables.add(NetworkClient.create("http://api.shopping.example/")
                .getGoodsList(ParamsUtil.buildRequestParams(params, view.getHostActivity()))
                .compose(NetworkClient.ioToMain())
                .subscribe(new Consumer<BaseResult<GoodsListBean>>() {
                    @Override
                    public void accept(BaseResult<GoodsListBean> result) {
                        // The spinner stops before the status check, so it ends on every server
                        // reply.
                        view.getSwipeLayout().setRefreshing(false);
                        GoodsListBean goods = result.getData();
                        if (result.getStatus() != BaseResult.STATUS_OK || goods == null) {
                            errorLayout.setVisibility(View.VISIBLE);
                            return;
                        }
                        errorLayout.setVisibility(View.GONE);
                        total = goods.getList().size();
                        adapter.setGoodsList(goods.getList());
                        updatePosition(lastVisiblePosition() + 1);
                        // A pending jump is tried after each successful load, once the new items
                        // are in the adapter.
                        handlePushJump(jumpValue);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        LogUtil.error("HomePickNewPresenter--requestData--HTTP_ERROR-->" + e);
                        view.getSwipeLayout().setRefreshing(false);
                        errorLayout.setVisibility(View.VISIBLE);
                    }
                }));
    }

    private void initList() {
        adapter = new GoodsGridAdapter(view.getHostActivity());
        final RecyclerView recycler = view.getRecyclerView();
        recycler.setAdapter(adapter);
        ((View) view.getBackgroundView().getParent()).findViewById(R.id.btn_net_error_reload)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestData();
                    }
                });
        view.getFindTitleLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchList(LIST_FIND);
            }
        });
        view.getPickedTitleLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchList(LIST_PICKED);
            }
        });
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // While the list is scrolling, the counter replaces the top button; when the list
                // is idle, the top button comes back.
                boolean scrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
                view.getFloatBtnNum().setVisibility(scrolling ? View.VISIBLE : View.GONE);
                view.getFloatBtnToTop().setVisibility(scrolling ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Example: at density 3 the fade span is 450 px, so an offset of 225 px gives
                // alpha 0.5, and any offset past 450 px stays at 1.
                float fade = BACKGROUND_FADE_DP * recyclerView.getResources().getDisplayMetrics().density;
                setBackgroundAlpha(Math.min(1f, recyclerView.computeVerticalScrollOffset() / fade));
                updatePosition(lastVisiblePosition() + 1);
            }
        });
    }

    private int lastVisiblePosition() {
        int last = 0;
        // A staggered grid reports one last position per column and the largest is taken, e.g. [8,
        // 9] gives 9; starting from 0 makes an empty grid yield 0.
        for (int position : view.getLayoutManager().findLastVisibleItemPositions(null)) {
            last = Math.max(last, position);
        }
        return last;
    }

    /**
     * 列表滚开时首页顶部由横幅背景换成普通背景
     */
    private void setBackgroundAlpha(float alpha) {
        // Each pair fades in opposite directions so their alphas sum to 1; the bottom line shows
        // only once the full fade span is scrolled past.
        view.getBannerBackground().setAlpha(1f - alpha);
        view.getNorBackground().setAlpha(alpha);
        view.getPickFixationBase1().setAlpha(1f - alpha);
        view.getPickFixationBase2().setAlpha(alpha);
        view.getLineSnapBottom().setVisibility(alpha >= 1f ? View.VISIBLE : View.GONE);
    }

    private void switchList(String list) {
        currentList = list;
        requestData();
    }

    /**
     * 悬浮按钮显示当前位置/总数,回顶部滚回本页首行;只有用户看到的本页驱动它
     */
    public void updatePosition(int position) {
        if (!view.getUserVisibleHint()) {
            return;
        }
        view.getFloatBtnNumCurrent().setText("" + position);
        view.getFloatBtnNumTotal().setText("" + total);
        // The button stays hidden while isCategoryOpen is true, even past position 6.
        boolean showFloat = position > FLOAT_BTN_MIN_POSITION && !view.isCategoryOpen();
        view.getFloatBtn().setVisibility(showFloat ? View.VISIBLE : View.GONE);
        // Besides scrolling to the top, the click puts the header back in its banner state at
        // once.
        view.getFloatBtnToTop().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.getRecyclerView().scrollToPosition(0);
                view.getFloatBtn().setVisibility(View.GONE);
                setBackgroundAlpha(0f);
            }
        });
    }

    /**
     * 推送指定商品:列表里有该商品时滚到它
     */
    public void handlePushJump(String goodsId) {
        // jumpValue is not cleared here, so while it holds an id every later successful load
        // scrolls to it again.
        if (adapter == null || TextUtils.isEmpty(goodsId)) {
            return;
        }
        // A linear scan scrolls only to the first goods item with that id; nothing happens when
        // none matches.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (goodsId.equals(adapter.getGoods(i).getId())) {
                view.getRecyclerView().scrollToPosition(i);
                return;
            }
        }
    }

    /**
     * 页面销毁:丢弃未完成的请求
     */
    public void detach() {
        // clear disposes the pending requests so their callbacks no longer run, while leaving the
        // container usable for later requests.
        disposables.clear();
    }
}
