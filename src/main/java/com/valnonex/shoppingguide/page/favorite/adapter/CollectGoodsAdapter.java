/*
 * Backs the favorites list: setGoods splits the items into valid and invalid lists, and rows show
 * valid goods first, then one header row, then invalid goods. Selection is a set of goods ids that
 * setGoods and setChoosing clear, and that row clicks, chooseAll, chooseInvalid and remove change.
 * Every change goes through changed(), which refreshes all rows and then runs the callback so the
 * page can recount.
 */
package com.valnonex.shoppingguide.page.favorite.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dataoke.shoppingguide.app439454.R;
import com.valnonex.shoppingguide.page.favorite.bean.CollectGoodsBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 收藏列表:有效商品在前,失效商品在其头部(页面的失效商品头部视图)之下;管理时每行可选
 */
public class CollectGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_GOODS = 0;
    private static final int TYPE_INVALID_HEADER = 1;

    private final Context context;
    /**
     * Page view used as the header row's item view once setGoods has moved it in.
     */
    private final View invalidHeader;
    private final Runnable onChosenChanged;
    private final List<CollectGoodsBean> validGoods = new ArrayList<>();
    private final List<CollectGoodsBean> invalidGoods = new ArrayList<>();
    /**
     * Keyed by id, so goods sharing an id are chosen together and counted once; LinkedHashSet
     * keeps the order of choice.
     */
    private final Set<String> chosenIds = new LinkedHashSet<>();
    private boolean choosing;

    public CollectGoodsAdapter(Context context, View invalidHeader, Runnable onChosenChanged) {
        this.context = context;
        this.invalidHeader = invalidHeader;
        this.onChosenChanged = onChosenChanged;
    }

    public void setGoods(List<CollectGoodsBean> goods) {
        // The move happens only while the header still sits in a non-RecyclerView parent, so later
        // calls leave it in place.
        if (invalidHeader.getParent() != null && !(invalidHeader.getParent() instanceof RecyclerView)) {
            // 头部从页面布局移入列表(在布局过程之外移动)
            ((ViewGroup) invalidHeader.getParent()).removeView(invalidHeader);
            invalidHeader.setVisibility(View.VISIBLE);
        }
        validGoods.clear();
        invalidGoods.clear();
        // New data drops any previous selection.
        chosenIds.clear();
        for (CollectGoodsBean item : goods) {
            (item.isInvalid() ? invalidGoods : validGoods).add(item);
        }
        changed();
    }

    /* 进入或退出管理,清空已选 */
    public void setChoosing(boolean choosing) {
        this.choosing = choosing;
        chosenIds.clear();
        changed();
    }

    public void chooseAll(boolean chosen) {
        choose(validGoods, chosen);
        // chooseAll covers both lists; chooseInvalid touches only the invalid ones and leaves
        // valid choices as they are.
        choose(invalidGoods, chosen);
        changed();
    }

    public void chooseInvalid(boolean chosen) {
        choose(invalidGoods, chosen);
        changed();
    }

    private void choose(List<CollectGoodsBean> goods, boolean chosen) {
        for (CollectGoodsBean item : goods) {
            if (chosen) {
                chosenIds.add(item.getId());
            } else {
                chosenIds.remove(item.getId());
            }
        }
    }

    /**
     * Removes every listed id from both lists and from the selection; ids not present are ignored.
     */
    public void remove(Collection<String> goodsIds) {
        for (List<CollectGoodsBean> list : Arrays.asList(validGoods, invalidGoods)) {
            for (Iterator<CollectGoodsBean> it = list.iterator(); it.hasNext(); ) {
                if (goodsIds.contains(it.next().getId())) {
                    it.remove();
                }
            }
        }
        chosenIds.removeAll(goodsIds);
        changed();
    }

    private void changed() {
        // Runs after every data or selection change; the callback is where the page updates its
        // counts and check boxes.
        notifyDataSetChanged();
        onChosenChanged.run();
    }

    public List<String> getChosenIds() {
        // A copy, so callers such as the delete request can keep it while the selection keeps
        // changing.
        return new ArrayList<>(chosenIds);
    }

    public int getGoodsCount() {
        return validGoods.size() + invalidGoods.size();
    }

    public int getInvalidCount() {
        return invalidGoods.size();
    }

    public int getChosenInvalidCount() {
        int count = 0;
        for (CollectGoodsBean item : invalidGoods) {
            // Counts only invalid goods whose id is chosen; 2 invalid goods with one chosen give
            // 1.
            count += chosenIds.contains(item.getId()) ? 1 : 0;
        }
        return count;
    }

    @Override
    public int getItemCount() {
        // The header row exists only when there are invalid goods; 3 valid and 2 invalid give 3 +
        // 1 + 2 = 6 rows.
        return validGoods.size() + (invalidGoods.isEmpty() ? 0 : 1 + invalidGoods.size());
    }

    @Override
    public int getItemViewType(int position) {
        // With no invalid goods the count equals validGoods.size(), so this position is never
        // reached and no header is made.
        return position == validGoods.size() ? TYPE_INVALID_HEADER : TYPE_GOODS;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_INVALID_HEADER) {
            return new RecyclerView.ViewHolder(invalidHeader) {
            };
        }
        return new GoodsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_index_collect_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The header row needs no binding; its content is set by the page.
        if (!(viewHolder instanceof GoodsViewHolder)) {
            return;
        }
        GoodsViewHolder holder = (GoodsViewHolder) viewHolder;
        // Invalid rows are shifted by one for the header: with 3 valid goods, position 4 reads
        // invalidGoods.get(0).
        final CollectGoodsBean goods = position < validGoods.size() ? validGoods.get(position)
                : invalidGoods.get(position - validGoods.size() - 1);
        holder.checkBox.setVisibility(choosing ? View.VISIBLE : View.GONE);
        holder.checkBox.setChecked(chosenIds.contains(goods.getId()));
        holder.name.setText(goods.getTitle());
        holder.price.setText("券后¥" + goods.getPrice());
        holder.invalidTag.setVisibility(goods.isInvalid() ? View.VISIBLE : View.GONE);
        Glide.with(context).load(goods.getImage()).placeholder(R.drawable.icon_goods_placeholder).into(holder.pic);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (choosing) {
                    // Toggle: remove succeeds when the id was chosen, otherwise it is added;
                    // clicks outside manage mode do nothing.
                    if (!chosenIds.remove(goods.getId())) {
                        chosenIds.add(goods.getId());
                    }
                    changed();
                }
            }
        });
    }

    static class GoodsViewHolder extends RecyclerView.ViewHolder {
        final CheckBox checkBox;
        final ImageView pic;
        final TextView name;
        final TextView price;
        final TextView invalidTag;

        GoodsViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.checkbox_collect_goods);
            pic = itemView.findViewById(R.id.img_collect_goods_pic);
            name = itemView.findViewById(R.id.tv_collect_goods_name);
            price = itemView.findViewById(R.id.tv_collect_goods_price);
            invalidTag = itemView.findViewById(R.id.tv_collect_goods_invalid);
        }
    }
}
