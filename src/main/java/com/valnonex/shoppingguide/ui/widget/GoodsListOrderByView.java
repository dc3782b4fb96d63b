/*
 * A row of three equal order tabs built in code. The tab whose index matches the current order is
 * marked selected, and a tap reports its index to the listener.
 */
package com.valnonex.shoppingguide.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app439454.R;

/**
 * 商品列表排序栏:综合、销量、价格(由低到高),点选一项即按该顺序重新排序
 */
public class GoodsListOrderByView extends LinearLayout {

    public static final String[] ORDER_NAMES = {"综合", "销量", "价格"};
    public static final int ORDER_DEFAULT = 0;

    public interface OnOrderChangeListener {
        void onOrderChange(int order);
    }

    private OnOrderChangeListener listener;

    public GoodsListOrderByView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.color.color_white);
        for (int i = 0; i < ORDER_NAMES.length; i++) {
            final int itemOrder = i;
            TextView item = new TextView(context);
            item.setText(ORDER_NAMES[i]);
            item.setGravity(Gravity.CENTER);
            item.setTextColor(getResources().getColorStateList(R.color.color_index_bottom_tab_text));
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tab is selected before the listener hears about it, and it is reported
                    // even if it was already selected.
                    setOrder(itemOrder);
                    if (listener != null) {
                        listener.onOrderChange(itemOrder);
                    }
                }
            });
            // Zero width with weight 1 gives each of the three tabs a third of the row.
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        setOrder(ORDER_DEFAULT);
    }

    public void setOnOrderChangeListener(OnOrderChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Called directly, it only changes the selection and does not notify the listener. An index
     * outside 0 to 2 leaves every tab unselected.
     */
    public void setOrder(int order) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == order);
        }
    }
}
