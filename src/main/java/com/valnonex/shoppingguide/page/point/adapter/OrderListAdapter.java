/*
 * Adapter for an order list. setOrders swaps the list and redraws. getItemCount maps null to no
 * rows and an empty list to one placeholder row, and the view type follows from the same empty
 * check.
 */
package com.valnonex.shoppingguide.page.point.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app439454.R;
import com.valnonex.shoppingguide.page.point.bean.OrderBean;

import java.util.List;

/**
 * 订单列表:每单一行;取回的订单为空时显示一行"暂无订单"
 */
public class OrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ORDER = 0;
    private static final int TYPE_EMPTY = 1;

    private final Activity activity;
    /**
     * Null until setOrders is first called. The list reference is held, not copied.
     */
    private List<OrderBean> orders;

    public OrderListAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setOrders(List<OrderBean> orders) {
        this.orders = orders;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (orders == null) {
            return 0;
        }
        // Null gives 0 rows, an empty list gives 1 placeholder row, and 3 orders give 3 rows.
        return orders.isEmpty() ? 1 : orders.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Called only for existing rows, so orders is not null here. When the list is empty, the
        // single row is the placeholder.
        return orders.isEmpty() ? TYPE_EMPTY : TYPE_ORDER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_EMPTY ? R.layout.item_order_list_empty : R.layout.item_order_list;
        // Both view types use the same holder class; only the placeholder row skips bind.
        return new OrderVH(LayoutInflater.from(activity).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The placeholder row has no order to bind, so it keeps its layout's own text.
        if (!orders.isEmpty()) {
            ((OrderVH) holder).bind(orders.get(position));
        }
    }

    static class OrderVH extends RecyclerView.ViewHolder {

        OrderVH(View itemView) {
            super(itemView);
        }

        /**
         * Fills the five text views; the order number, price and points each get a fixed label in
         * front.
         */
        void bind(OrderBean order) {
            setText(R.id.tv_order_list_order_no, "订单号：" + order.getOrder_no());
            setText(R.id.tv_order_list_status, order.getOrder_status());
            setText(R.id.tv_order_list_goods_title, order.getGoods_title());
            setText(R.id.tv_order_list_pay_price, "付款金额：¥" + order.getPay_price());
            setText(R.id.tv_order_list_points, "可得积分：" + order.getPoints());
        }

        private void setText(int id, String text) {
            ((TextView) itemView.findViewById(id)).setText(text);
        }
    }
}
