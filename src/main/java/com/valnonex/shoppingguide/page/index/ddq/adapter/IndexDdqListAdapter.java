/*
 * Lists the goods of one rush-buy round by wrapping a GoodsGridAdapter, which creates and binds
 * the goods cells. This adapter adds a single empty-state cell when a loaded list has no goods.
 * Before setGoodsList is called, the list shows nothing.
 */
package com.valnonex.shoppingguide.page.index.ddq.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dataoke.shoppingguide.app439454.R;
import com.dtk.lib_base.entity.goods.NormGoodsBean;
import com.valnonex.shoppingguide.page.index.ddq.adapter.vh.ModulesEmptyVH;
import com.valnonex.shoppingguide.page.index.ddq.bean.DdqNewListBean;
import com.valnonex.shoppingguide.page.index.home.adapter.GoodsGridAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 限时抢购一个场次的商品列表:商品项与首页商品网格的相同;载入后没有商品时显示一个空视图项
 */
public class IndexDdqListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_GOODS = 0;
    private static final int TYPE_EMPTY = 1;

    private final Activity activity;
    private final GoodsGridAdapter goodsAdapter;
    /**
     * Stays false until the first setGoodsList. It separates "not loaded yet" (no items) from
     * "loaded but empty" (one empty cell).
     */
    private boolean loaded;

    public IndexDdqListAdapter(Activity activity) {
        this.activity = activity;
        goodsAdapter = new GoodsGridAdapter(activity);
    }

    public void setGoodsList(List<DdqNewListBean> goods) {
        loaded = true;
        // The copy into a new ArrayList<NormGoodsBean> is needed because a List<DdqNewListBean> is
        // not a List<NormGoodsBean> in Java generics.
        goodsAdapter.setGoodsList(new ArrayList<NormGoodsBean>(goods));
        notifyDataSetChanged();
    }

    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public int getItemCount() {
        // Not loaded gives 0; loaded with 0 goods gives 1 for the empty cell; 12 goods give 12.
        return loaded ? Math.max(1, goodsAdapter.getItemCount()) : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends on the list, not the position: with no goods, every position is the
        // empty cell.
        return goodsAdapter.getItemCount() == 0 ? TYPE_EMPTY : TYPE_GOODS;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) {
            return new ModulesEmptyVH(LayoutInflater.from(activity).inflate(R.layout.item_ddq_modules_empty, parent, false), activity);
        }
        // Goods holders come from the wrapped adapter, so that adapter binds them as well.
        return goodsAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The empty cell needs no binding. The raw cast lets the wrapped adapter bind a holder
        // typed as the base class.
        if (getItemViewType(position) == TYPE_GOODS) {
            ((RecyclerView.Adapter<RecyclerView.ViewHolder>) (RecyclerView.Adapter) goodsAdapter).onBindViewHolder(holder, position);
        }
    }
}
