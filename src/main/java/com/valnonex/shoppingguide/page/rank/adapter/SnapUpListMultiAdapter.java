/*
 * Binds the snap-up ranking to two row layouts. An item of the top type fills up to three fixed
 * cells from its goods list, and every other item is one numbered goods row. Cell and row clicks
 * are registered as child clicks for the adapter's owner to handle. When the list is complete,
 * loadMoreEnd stops paging and shows a footer whose text the caller supplies and whose click calls
 * the reload listener.
 */
package com.valnonex.shoppingguide.page.rank.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dataoke.shoppingguide.app439454.R;
import com.dtk.lib_base.entity.goods.NormGoodsBean;
import com.valnonex.shoppingguide.model.SnapUpListMultiItemPhp;

import java.util.List;

/**
 * 疯抢榜列表:类型 1 为前三名的头部,类型 2 为第 4 名起的一行;列表尾部显示 loadMoreEnd 给出的文字,
 * 点它重新加载榜单
 */
public class SnapUpListMultiAdapter extends BaseMultiItemQuickAdapter<SnapUpListMultiItemPhp, BaseViewHolder> {

    /**
     * The four arrays are indexed together: entry i of each belongs to rank i + 1 of the top item.
     */
    private static final int[] TOP_CELL_IDS = {R.id.relative_rank_1_base, R.id.relative_rank_2_base, R.id.relative_rank_3_base};
    private static final int[] TOP_TITLE_IDS = {R.id.tv_rank_1_title, R.id.tv_rank_2_title, R.id.tv_rank_3_title};
    private static final int[] TOP_PRICE_IDS = {R.id.tv_rank_1_price, R.id.tv_rank_2_price, R.id.tv_rank_3_price};
    private static final int[] TOP_PIC_IDS = {R.id.img_rank_1_pic, R.id.img_rank_2_pic, R.id.img_rank_3_pic};

    /**
     * Created on the first loadMoreEnd and reused afterwards, so only one footer is ever added.
     */
    private TextView footerText;
    private OnReloadListener onReloadListener;

    public interface OnReloadListener {
        void onReload();
    }

    public SnapUpListMultiAdapter(List<SnapUpListMultiItemPhp> data, int pageId) {
        super(data);
        addItemType(SnapUpListMultiItemPhp.TYPE_TOP, R.layout.item_snap_up_list_top);
        addItemType(SnapUpListMultiItemPhp.TYPE_ROW, R.layout.item_snap_up_list_row);
    }

    public void setOnReloadListener(OnReloadListener listener) {
        onReloadListener = listener;
    }

    /**
     * 榜单已全部显示:停止加载更多,列表尾部显示 text
     */
    public void loadMoreEnd(String text) {
        // The adapter must already be attached to a RecyclerView, since the footer is inflated
        // with its context and parent.
        loadMoreEnd();
        if (footerText == null) {
            footerText = (TextView) LayoutInflater.from(getRecyclerView().getContext())
                    .inflate(R.layout.view_snap_up_list_footer, getRecyclerView(), false);
            footerText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks that arrive before a listener is set are ignored.
                    if (onReloadListener != null) {
                        onReloadListener.onReload();
                    }
                }
            });
            addFooterView(footerText);
        }
        footerText.setText(text);
    }

    @Override
    protected void convert(BaseViewHolder helper, SnapUpListMultiItemPhp item) {
        if (item.getItemType() == SnapUpListMultiItemPhp.TYPE_TOP) {
            List<NormGoodsBean> goods = item.getRankTopSnap().getData();
            for (int i = 0; i < TOP_CELL_IDS.length; i++) {
                // Cells past the number of goods are hidden, e.g. two goods show ranks 1 and 2 and
                // hide the third cell. Goods beyond three are never shown.
                boolean present = i < goods.size();
                helper.setVisible(TOP_CELL_IDS[i], present);
                if (present) {
                    helper.setText(TOP_TITLE_IDS[i], goods.get(i).getTitle())
                            .setText(TOP_PRICE_IDS[i], "¥" + goods.get(i).getPrice())
                            .addOnClickListener(TOP_CELL_IDS[i]);
                    loadImage(helper, TOP_PIC_IDS[i], goods.get(i));
                }
            }
        } else {
            // With the header at position 0, adapter position 1 shows 4 and position 5 shows 8.
            // Footer views come after the rows and do not shift this.
            NormGoodsBean goods = item.getRankListSnap();
            // 头部占第 0 项,第 1 项起是第 4 名
            helper.setText(R.id.tv_snap_up_item_rank, String.valueOf(helper.getAdapterPosition() + 3))
                    .setText(R.id.tv_snap_up_item_title, goods.getTitle())
                    .setText(R.id.tv_snap_up_item_price, "券后¥" + goods.getPrice())
                    .setText(R.id.tv_snap_up_item_sales, "已抢" + goods.getSales() + "件")
                    .addOnClickListener(R.id.linear_snap_up_item_base);
            loadImage(helper, R.id.img_snap_up_item_pic, goods);
        }
    }

    private void loadImage(BaseViewHolder helper, int viewId, NormGoodsBean goods) {
        // The placeholder is shown until Glide has loaded the goods image into the view.
        Glide.with(helper.itemView.getContext()).load(goods.getImage())
                .placeholder(R.drawable.snap_up_goods_placeholder).into((ImageView) helper.getView(viewId));
    }
}
