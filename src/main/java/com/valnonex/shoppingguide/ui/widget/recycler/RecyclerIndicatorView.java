/*
 * A horizontal RecyclerView showing one label per page of a ViewPager and keeping the two in step.
 * setViewPager wires both directions. A page-change listener stores the new index, rebinds every
 * item so only that one is selected, and scrolls to it. Each item's click sets the pager's page.
 * Labels and item count are read from the pager's adapter on each bind.
 */
package com.valnonex.shoppingguide.ui.widget.recycler;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app439454.R;

/**
 * 横向列表式的页面指示器:每页一项,文字取自 ViewPager 适配器的 getPageTitle;
 * 点一项切换到该页,页面切换时标记选中项并把它滚到可见处
 */
public class RecyclerIndicatorView extends RecyclerView {

    private ViewPager viewPager;
    private int currentItem;

    public RecyclerIndicatorView(Context context) {
        this(context, null);
    }

    public RecyclerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * Each call adds another page listener to the pager, so call it once per pager. currentItem is
     * seeded from the pager so that the first bind selects the right item.
     */
    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        currentItem = pager.getCurrentItem();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentItem = position;
                getAdapter().notifyDataSetChanged();
                smoothScrollToPosition(position);
            }
        });
        setAdapter(new Adapter<ViewHolder>() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // The layout's root must be a TextView, since binding casts itemView to one. The
                // empty body is needed because ViewHolder is abstract.
                return new ViewHolder(LayoutInflater.from(getContext())
                        .inflate(R.layout.item_ddq_round_indicator, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(final ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(viewPager.getAdapter().getPageTitle(position));
                holder.itemView.setSelected(position == currentItem);
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, so a holder rebound to another item
                        // sends the pager to that item's page.
                        viewPager.setCurrentItem(holder.getAdapterPosition());
                    }
                });
            }

            @Override
            public int getItemCount() {
                return viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
            }
        });
        scrollToPosition(currentItem);
    }
}
