/*
 * Looks up a single order by the number typed into the view and shows it in a dialog. init only
 * binds the search button. Each click trims the input, rejects an empty value with a toast, shows
 * the loading layout and sends one request. Every response or failure hides the loading layout
 * again, then shows the order dialog, a not-found toast naming the number, or a network-error
 * toast.
 */
package com.valnonex.shoppingguide.page.point.presenter;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.dtk.lib_base.entity.BaseResult;
import com.dtk.lib_net.params.ParamsUtil;
import com.valnonex.shoppingguide.network.NetworkClient;
import com.valnonex.shoppingguide.page.point.OrderSearchView;
import com.valnonex.shoppingguide.page.point.bean.OrderBean;
import com.valnonex.shoppingguide.ui.activity.base.BaseActivity;
import com.valnonex.shoppingguide.util.log.LogUtil;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.functions.Consumer;

/**
 * 订单查询:按订单号向服务器查询,显示查到的订单
 */
public class OrderSearchPresenterImpl implements OrderSearchPresenter {

    private final OrderSearchView view;

    public OrderSearchPresenterImpl(OrderSearchView view) {
        this.view = view;
    }

    @Override
    public void init() {
        view.getSearchButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means input made only of spaces counts as empty, e.g. "  "
                // becomes "" and never reaches the server.
                searchOrder(view.getOrderNoEditText().getText().toString().trim());
            }
        });
    }

    private void searchOrder(final String orderNo) {
        final BaseActivity activity = view.getHostActivity();
        if (TextUtils.isEmpty(orderNo)) {
            Toast.makeText(activity, "请输入订单号", Toast.LENGTH_SHORT).show();
            return;
        }
        view.getProgressMessage().setText("正在查询订单...");
        view.getLoadingLayout().setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<>();
        params.put("r", "order/search");
        params.put("order_no", orderNo);
        NetworkClient.create("http://api.shopping.example/").searchOrder(ParamsUtil.buildRequestParams(params, activity))
                .compose(NetworkClient.ioToMain())
                .subscribe(new Consumer<BaseResult<OrderBean>>() {
                    @Override
                    public void accept(BaseResult<OrderBean> result) {
                        // Hidden before the result is checked, so the loading layout goes away on
                        // not-found as well as on success.
                        view.getLoadingLayout().setVisibility(View.GONE);
                        OrderBean order = result.getData();
                        // An OK status with no data is reported as not found, the same as a failed
                        // status.
                        if (result.getStatus() == BaseResult.STATUS_OK && order != null) {
                            showOrder(activity, order);
                        } else {
                            Toast.makeText(activity, "未查询到订单号为 " + orderNo + " 的订单", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        LogUtil.error("OrderSearchPresenterImpl--searchOrder--HTTP_ERROR-->" + e);
                        view.getLoadingLayout().setVisibility(View.GONE);
                        Toast.makeText(activity, "查询失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void showOrder(BaseActivity activity, OrderBean order) {
        // The response can arrive after the user has left the page, so no dialog is shown for a
        // finishing activity.
        if (activity.isFinishing()) {
            return;
        }
        // The dialog shows one field per line, and the price gets a yen sign in front of the value
        // as the server sends it.
        String message = "订单号：" + order.getOrder_no()
                + "\n商品：" + order.getGoods_title()
                + "\n付款金额：¥" + order.getPay_price()
                + "\n订单状态：" + order.getOrder_status()
                + "\n可得积分：" + order.getPoints();
        new AlertDialog.Builder(activity)
                .setTitle("订单查询结果")
                .setMessage(message)
                .setPositiveButton("确定", null)
                .show();
    }
}
