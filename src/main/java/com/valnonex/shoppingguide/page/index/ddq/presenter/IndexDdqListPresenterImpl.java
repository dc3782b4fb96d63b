/*
 * Drives one rush-buy round's goods list through IndexDdqListView. initList must run first: it
 * creates the adapter, wires the reload button and adds a scroll listener that updates the
 * floating button. loadData requests the round's goods; on success it hands them to the adapter
 * and sets the total. On any failure, showError ends the loading state and shows the error view
 * only if nothing was loaded before.
 */
package com.valnonex.shoppingguide.page.index.ddq.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app439454.R;
import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_net.params.ParamsUtil;
import com.valnonex.shoppingguide.network.NetworkClient;
import com.valnonex.shoppingguide.page.index.ddq.IndexDdqListView;
import com.valnonex.shoppingguide.page.index.ddq.adapter.IndexDdqListAdapter;
import com.valnonex.shoppingguide.page.index.ddq.bean.DdqNewDataBean;
import com.valnonex.shoppingguide.util.log.LogUtil;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.functions.Consumer;

/**
 * 限时抢购一个场次的商品:载入、下拉刷新,没有商品时的空视图,失败时的网络错误视图;
 * 滚动时悬浮按钮显示当前位置/总数,停下时显示回顶部,回顶部同时展开顶部栏
 */
public class IndexDdqListPresenterImpl implements IndexDdqListPresenter {

    /**
     * The floating button appears once the last visible item is at index 4 or later, that is, the
     * fifth item.
     */
    private static final int FLOAT_BTN_MIN_POSITION = 4;

    private final IndexDdqListView view;
    /**
     * Set by initList; loadData and showError use it, so both need initList to have run.
     */
    private IndexDdqListAdapter adapter;

    public IndexDdqListPresenterImpl(IndexDdqListView view) {
        this.view = view;
    }

    @Override
    public void initList() {
        adapter = new IndexDdqListAdapter(view.getHostActivity());
        view.getRecyclerView().setAdapter(adapter);
        view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reload uses LOAD_FIRST so that the loading view is shown again.
                loadData(LOAD_FIRST);
            }
        });
        view.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                boolean idle = newState == RecyclerView.SCROLL_STATE_IDLE;
                // While the list scrolls, the position counter shows; when scrolling stops, it is
                // swapped for the back-to-top button.
                view.getFloatNumLayout().setVisibility(idle ? View.GONE : View.VISIBLE);
                view.getFloatToTopLayout().setVisibility(idle ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int last = view.getLayoutManager().findLastVisibleItemPosition();
                // Positions are zero-based, so +1 turns them into a count: a last visible index of
                // 7 shows 8.
                setPosition(last + 1);
                view.getFloatLayout().setVisibility(last >= FLOAT_BTN_MIN_POSITION ? View.VISIBLE : View.GONE);
                view.getFloatToTopLayout().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Jumps to the top without animation, expands the app bar and hides the
                        // floating button until the next scroll shows it again.
                        view.getRecyclerView().scrollToPosition(0);
                        view.getAppBarLayout().setExpanded(true, true);
                        view.getFloatLayout().setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    @Override
    public void loadData(int loadType) {
        // Only the first load shows the full loading view; a refresh is ended by
        // setRefreshing(false) in finishLoading instead.
        if (loadType == LOAD_FIRST) {
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        Map<String, String> params = new HashMap<>();
        params.put("r", "ddq/goods");
        // The round comes from the view's round bean, so each page requests its own round.
        params.put("round", view.getRoundBean().getRound());
        NetworkClient.create("http://api.shopping.example/")
                .getDdqGoods(ParamsUtil.buildRequestParams(params, view.getHostActivity()))
                .compose(NetworkClient.ioToMain())
                .subscribe(new Consumer<BaseResult<DdqNewDataBean>>() {
                    @Override
                    public void accept(BaseResult<DdqNewDataBean> result) {
                        DdqNewDataBean data = result.getData();
                        if (view.getSwipeLayout() == null) {//页面视图已销毁
                            return;
                        }
                        // A non-OK status, missing data or a missing list is treated the same as a
                        // network failure.
                        if (result.getStatus() != BaseResult.STATUS_OK || data == null || data.getList() == null) {
                            showError();
                            return;
                        }
                        finishLoading();
                        view.getErrorLayout().setVisibility(View.GONE);
                        // Replaces whatever was shown before and marks the adapter as loaded; the
                        // total in the floating counter is then set to the list size.
                        adapter.setGoodsList(data.getList());
                        ((TextView) view.getFloatNumLayout().findViewById(R.id.tv_float_btn_num_total)).setText("" + data.getList().size());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // Logs the error, then takes the same path as a bad response.
                        LogUtil.error("IndexDdqListPresenterImpl--loadData--HTTP_ERROR-->" + e);
                        showError();
                    }
                });
    }

    private void finishLoading() {
        // Stops the swipe indicator and hides the loading view, for first loads and refreshes
        // alike.
        view.getSwipeLayout().setRefreshing(false);
        view.getLoadingLayout().setVisibility(View.GONE);
    }

    private void showError() {
        if (view.getSwipeLayout() == null) {
            return;
        }
        finishLoading();
        // A failed refresh after a successful load keeps the old list and shows no error view;
        // only a list that never loaded gets the error view.
        if (!adapter.isLoaded()) {
            view.getErrorLayout().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Writes the number as text into the floating counter's current field; onScrolled passes the
     * last visible index plus one.
     */
    @Override
    public void setPosition(int position) {
        ((TextView) view.getFloatNumLayout().findViewById(R.id.tv_float_btn_num_current)).setText("" + position);
    }
}
