/*
 * Binds a list of brands to RecyclerView rows using one of two row layouts, so the same class
 * serves the full list and the horizontal logo strip. The layout decides the behavior: rows whose
 * layout has no goods container stop after logo and name, and rows that have one are refilled with
 * one inflated view per goods item on each bind.
 */
package com.valnonex.shoppingguide.page.brand.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dataoke.shoppingguide.app439454.R;
import com.dtk.lib_base.entity.goods.NormGoodsBean;
import com.valnonex.shoppingguide.page.brand.bean.BrandBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌列表:itemLayout 为 item_brand_list 时每行是品牌与它的商品,为 item_brand_logo 时只有品牌图标与名称
 */
public class BrandListAdapter extends RecyclerView.Adapter<BrandListAdapter.BrandViewHolder> {

    private final Context context;
    private final int itemLayout;
    private final List<BrandBean> brands = new ArrayList<>();

    public BrandListAdapter(Context context, int itemLayout) {
        this.context = context;
        this.itemLayout = itemLayout;
    }

    /**
     * Copies into the adapter's own list, so later changes to the caller's list do not show until
     * setData runs again; a null list throws at addAll.
     */
    public void setData(List<BrandBean> data) {
        brands.clear();
        brands.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public BrandViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BrandViewHolder(LayoutInflater.from(context).inflate(itemLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(BrandViewHolder holder, int position) {
        BrandBean brand = brands.get(position);
        Glide.with(context).load(brand.getLogo()).into(holder.logo);
        holder.name.setText(brand.getName());
        // findViewById returns null for ids missing from the inflated layout, so a null goods
        // container marks the logo layout.
        if (holder.goodsLayout == null) {
            return;
        }
        holder.slogan.setText(brand.getSlogan());
        // Recycled holders still hold the previous brand's goods views; removing them first keeps
        // goods from piling up in a row.
        holder.goodsLayout.removeAllViews();
        for (NormGoodsBean goods : brand.getGoods()) {
            // Inflating with the container as parent and attach false gives the child LinearLayout
            // params; it is added once filled.
            View goodsView = LayoutInflater.from(context).inflate(R.layout.item_brand_goods, holder.goodsLayout, false);
            Glide.with(context).load(goods.getImage()).into((ImageView) goodsView.findViewById(R.id.img_brand_goods_pic));
            ((TextView) goodsView.findViewById(R.id.tv_brand_goods_title)).setText(goods.getTitle());
            ((TextView) goodsView.findViewById(R.id.tv_brand_goods_price)).setText("¥" + goods.getPrice());
            holder.goodsLayout.addView(goodsView);
        }
    }

    @Override
    public int getItemCount() {
        return brands.size();
    }

    static class BrandViewHolder extends RecyclerView.ViewHolder {

        final ImageView logo;
        final TextView name;
        final TextView slogan;
        final LinearLayout goodsLayout;

        BrandViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder; slogan and goodsLayout are null in a layout that lacks
            // those ids.
            logo = itemView.findViewById(R.id.img_brand_logo);
            name = itemView.findViewById(R.id.tv_brand_name);
            slogan = itemView.findViewById(R.id.tv_brand_slogan);
            goodsLayout = itemView.findViewById(R.id.linear_brand_goods);
        }
    }
}
