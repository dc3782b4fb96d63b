/*
 * Binds goods to grid cells in a RecyclerView. Callers replace or append whole lists, and each
 * bind fills one holder's six views from the goods item at that position. Items are copied into
 * the adapter's own list, so later changes to a list passed in are not seen until it is passed
 * again. Every change calls notifyDataSetChanged, which redraws the whole grid rather than only
 * the new rows.
 */
package com.valnonex.shoppingguide.page.index.home.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dataoke.shoppingguide.app439454.R;
import com.dtk.lib_base.entity.goods.NormGoodsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品网格:图片、标题、券后价、原价、券额与销量
 */
public class GoodsGridAdapter extends RecyclerView.Adapter<GoodsGridAdapter.GoodsViewHolder> {

    private final Context context;
    /**
     * Adapter-owned list of the shown goods; getItemCount, getGoods and every bind read from it.
     */
    private final List<NormGoodsBean> goodsList = new ArrayList<>();

    public GoodsGridAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clearing first and then delegating means a null argument leaves the grid empty and still
     * refreshes it.
     */
    public void setGoodsList(List<NormGoodsBean> goods) {
        goodsList.clear();
        addGoodsList(goods);
    }

    public void addGoodsList(List<NormGoodsBean> goods) {
        if (goods != null) {
            goodsList.addAll(goods);
        }
        notifyDataSetChanged();
    }

    public NormGoodsBean getGoods(int position) {
        return goodsList.get(position);
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    @Override
    public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_goods_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(GoodsViewHolder holder, int position) {
        NormGoodsBean goods = goodsList.get(position);
        holder.name.setText(goods.getTitle());
        holder.price.setText("¥" + goods.getPrice());
        holder.originalPrice.setText("¥" + goods.getOriginal_price());
        // The paint flags are replaced on every bind, not added, so a recycled holder always ends
        // with exactly strike-through plus anti-aliasing.
        holder.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // Only the exact string "0" hides the badge; a null coupon value or any other text, such
        // as "0.00", keeps it visible.
        boolean hasCoupon = !"0".equals(goods.getCoupon_price());
        holder.coupon.setVisibility(hasCoupon ? View.VISIBLE : View.GONE);
        // The text is set even when the badge is hidden; for example "5" gives "5元券".
        holder.coupon.setText(goods.getCoupon_price() + "元券");
        holder.sales.setText("已售" + goods.getSales());
        Glide.with(context).load(goods.getImage()).placeholder(R.drawable.icon_goods_placeholder).into(holder.pic);
    }

    static class GoodsViewHolder extends RecyclerView.ViewHolder {
        final ImageView pic;
        final TextView name;
        final TextView price;
        final TextView originalPrice;
        final TextView coupon;
        final TextView sales;

        GoodsViewHolder(View itemView) {
            super(itemView);
            pic = itemView.findViewById(R.id.img_goods_pic);
            name = itemView.findViewById(R.id.tv_goods_name);
            price = itemView.findViewById(R.id.tv_goods_price);
            originalPrice = itemView.findViewById(R.id.tv_goods_original_price);
            coupon = itemView.findViewById(R.id.tv_goods_coupon);
            sales = itemView.findViewById(R.id.tv_goods_sales);
        }
    }
}
