/*
 * Pages goods for one category from the server into a two-column grid. loadData always restarts at
 * page 1. The scroll listener asks for page + 1 when the last item is visible and the list holds
 * fewer items than the server total. The page, total and loading fields are shared between the
 * scroll listener and the response handlers. loading is set before each request and cleared by
 * finishLoading on success or failure, so scrolling issues only one next-page request at a time.
 * The floating button shows the position counter while scrolling and a back-to-top action when
 * idle.
 */
package com.valnonex.shoppingguide.page.index.nine.presenter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_base.entity.goods.GoodsListBean;
import com.dtk.lib_net.params.ParamsUtil;
import com.valnonex.shoppingguide.network.NetworkClient;
import com.valnonex.shoppingguide.page.index.home.adapter.GoodsGridAdapter;
import com.valnonex.shoppingguide.page.index.nine.NineGatherGoodsView;
import com.valnonex.shoppingguide.util.log.LogUtil;
import com.valnonex.shoppingguide.util.recycler.SpaceItemDecoration;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.functions.Consumer;

/**
 * 9.9元分类商品列表:导航项(intent_tag 为分类 id)的9.9商品分页载入,滚到底部载入下一页;
 * 悬浮按钮滚动时显示当前位置/总数,停下时显示回顶部
 */
public class NineGatherGoodsPresenterImpl implements NineGatherGoodsPresenter {

    /**
     * Sent as the page_size parameter on every request.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * The floating button appears once the last visible index reaches 6, which is the seventh
     * item.
     */
    private static final int FLOAT_BTN_MIN_POSITION = 6;

    private final NineGatherGoodsView view;
    private GoodsGridAdapter adapter;
    private GridLayoutManager layoutManager;
    /**
     * Last page that loaded successfully. A failed request leaves it unchanged, so the next scroll
     * retries the same page.
     */
    private int page;
    /**
     * Server total, 0 before any load. While it is 0 the adapter count is never below it, so
     * scrolling requests nothing until page 1 arrives.
     */
    private int total;
    /**
     * Stops scrolling from requesting another page while one is in flight.
     */
    private boolean loading;

    public NineGatherGoodsPresenterImpl(NineGatherGoodsView view) {
        this.view = view;
    }

    @Override
    public void init() {
        final RecyclerView recycler = view.getRecyclerGoodsList();
        layoutManager = new GridLayoutManager(view.getHostActivity(), 2);
        recycler.setLayoutManager(layoutManager);
        recycler.addItemDecoration(new SpaceItemDecoration(view.getHostActivity().getApplicationContext(),
                SpaceItemDecoration.CODE_GOODS_GRID, 0));
        adapter = new GoodsGridAdapter(view.getHostActivity());
        recycler.setAdapter(adapter);
        view.getBtnErrorReload().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(LOAD_FIRST);
            }
        });
        view.getLinearFloatBtnToTop().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps to the top and hides the button; the next onScrolled recomputes its
                // visibility.
                recycler.scrollToPosition(0);
                view.getRelativeFloatBtn().setVisibility(View.GONE);
            }
        });
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // While the list moves, the button shows the counter; once it settles, it switches
                // to back-to-top.
                boolean idle = newState == RecyclerView.SCROLL_STATE_IDLE;
                view.getLinearFloatBtnNum().setVisibility(idle ? View.GONE : View.VISIBLE);
                view.getLinearFloatBtnToTop().setVisibility(idle ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int last = layoutManager.findLastVisibleItemPosition();
                // One-based counter: a last visible index of 9 shows 10.
                view.getTvFloatBtnNumCurrent().setText("" + (last + 1));
                view.getRelativeFloatBtn().setVisibility(last >= FLOAT_BTN_MIN_POSITION ? View.VISIBLE : View.GONE);
                // Loads more when the final item is visible and the total is not reached. For
                // example, with 20 items, total 45 and last index 19: 19 >= 19 and 20 < 45, so
                // page 2 is requested.
                if (!loading && last >= adapter.getItemCount() - 1 && adapter.getItemCount() < total) {
                    requestPage(page + 1);
                }
            }
        });
    }

    @Override
    public void loadData(int loadType) {
        if (loadType == LOAD_FIRST) {
            view.getTvLoadingMessage().setText("正在加载...");
            view.getLinearLoading().setVisibility(View.VISIBLE);
        }
        // Both first load and refresh restart at page 1, whose response replaces the list.
        requestPage(1);
    }

    private void requestPage(final int requestPage) {
        // Set before the request so that scrolling during it cannot start another page request.
        loading = true;
        Map<String, String> params = new HashMap<>();
        params.put("r", "goods/list");
        // Category id taken from the intent_tag extra of the host activity.
        params.put("cid", view.getHostActivity().getIntent().getStringExtra("intent_tag"));
        params.put("nine", "1");
        params.put("page", "" + requestPage);
        params.put("page_size", "" + PAGE_SIZE);
        NetworkClient.create("http://api.shopping.example/")
                .getGoodsList(ParamsUtil.buildRequestParams(params, view.getHostActivity()))
                .compose(NetworkClient.ioToMain())
                .subscribe(new Consumer<BaseResult<GoodsListBean>>() {
                    @Override
                    public void accept(BaseResult<GoodsListBean> result) {
                        GoodsListBean goods = result.getData();
                        // A non-OK status or a missing body is handled the same way as a network
                        // error.
                        if (result.getStatus() != BaseResult.STATUS_OK || goods == null) {
                            showError();
                            return;
                        }
                        finishLoading();
                        // A successful page hides any error layout left from an earlier failure.
                        view.getLinearErrorReload().setVisibility(View.GONE);
                        // page and total change only on success.
                        page = requestPage;
                        total = goods.getTotal();
                        // Page 1 replaces the list (first load or refresh); any other page
                        // appends.
                        if (requestPage == 1) {
                            adapter.setGoodsList(goods.getList());
                        } else {
                            adapter.addGoodsList(goods.getList());
                        }
                        // Shown after the slash, next to the current position counter.
                        view.getTvFloatBtnNumTotal().setText("/" + total);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        LogUtil.error("NineGatherGoodsPresenterImpl--requestPage--HTTP_ERROR-->" + e);
                        showError();
                    }
                });
    }

    private void finishLoading() {
        loading = false;
        view.getSwipeToLoadLayout().setRefreshing(false);
        view.getLinearLoading().setVisibility(View.GONE);
    }

    private void showError() {
        finishLoading();
        // When items are already listed, a failure keeps them and only stops the loading
        // indicators. The error layout appears only when the list is empty.
        if (adapter.getItemCount() == 0) {
            view.getLinearErrorReload().setVisibility(View.VISIBLE);
        }
    }
}
