/*
 * Fetches the orders of one tab, filtered by the tab's order state, and shows them in the view's
 * list. If the request or its result fails, it shows the error layout instead. initList must run
 * first, because it creates the adapter that the success path fills and wires the reload button
 * back to loadData. Every outcome goes through loadEnded, which hides the loading and refresh
 * indicators and reports whether the views still exist; when they are gone, nothing else is
 * touched.
 */
package com.valnonex.shoppingguide.page.point.presenter;

import android.app.Activity;
import android.view.View;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_net.params.ParamsUtil;
import com.valnonex.shoppingguide.network.NetworkClient;
import com.valnonex.shoppingguide.page.point.OrderListView;
import com.valnonex.shoppingguide.page.point.adapter.OrderListAdapter;
import com.valnonex.shoppingguide.page.point.bean.OrderBean;
import com.valnonex.shoppingguide.util.log.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.functions.Consumer;

/**
 * 订单列表:按选项卡的订单状态向服务器取订单,显示在列表中;失败时显示网络异常页面
 */
public class OrderListPresenterImpl implements OrderListPresenter {

    /**
     * A first load hides the error layout and shows the loading layout. A refresh leaves both as
     * they are and relies on the swipe layout's own indicator.
     */
    public static final int LOAD_FIRST = 70004;
    public static final int LOAD_REFRESH = 70001;

    private final OrderListView view;
    private OrderListAdapter adapter;

    public OrderListPresenterImpl(OrderListView view) {
        this.view = view;
    }

    @Override
    public void initList() {
        adapter = new OrderListAdapter(view.getHostActivity());
        view.getRecyclerView().setAdapter(adapter);
        view.getReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloading after an error is treated as a first load, so the error layout is
                // hidden and the loading layout shown again.
                loadData(LOAD_FIRST);
            }
        });
    }

    @Override
    public void loadData(final int type) {
        Activity activity = view.getHostActivity();
        if (type == LOAD_FIRST) {
            view.getErrorLayout().setVisibility(View.GONE);
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        Map<String, String> params = new HashMap<>();
        params.put("r", "order/list");
        params.put("order_state", String.valueOf(view.getTabBean().getOrderState()));
        NetworkClient.create("http://api.shopping.example/").getOrderList(ParamsUtil.buildRequestParams(params, activity))
                .compose(NetworkClient.ioToMain())
                .subscribe(new Consumer<BaseResult<List<OrderBean>>>() {
                    @Override
                    public void accept(BaseResult<List<OrderBean>> result) {
                        // A non-OK status and a null list are both treated as failures, and the
                        // server message is carried into the logged exception.
                        if (result.getStatus() != BaseResult.STATUS_OK || result.getData() == null) {
                            showError(new IllegalStateException(result.getMsg()));
                            return;
                        }
                        // An empty list is not an error: it still clears the error layout and is
                        // handed to the adapter.
                        if (loadEnded()) {
                            view.getErrorLayout().setVisibility(View.GONE);
                            adapter.setOrders(result.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        showError(e);
                    }
                });
    }

    private void showError(Throwable e) {
        LogUtil.error("OrderListPresenterImpl--loadData--HTTP_ERROR-->" + e);
        if (loadEnded()) {
            view.getErrorLayout().setVisibility(View.VISIBLE);
        }
    }

    /* hides the loading and refreshing views; false when the page's views are gone */
    private boolean loadEnded() {
        if (view.getRecyclerView() == null) {
            return false;
        }
        view.getLoadingLayout().setVisibility(View.GONE);
        view.getSwipeToLoadLayout().setRefreshing(false);
        return true;
    }
}
