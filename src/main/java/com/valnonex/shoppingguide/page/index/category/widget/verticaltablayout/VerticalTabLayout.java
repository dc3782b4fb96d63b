/*
 * Scrollable vertical tab bar in which a vertical LinearLayout inside the ScrollView holds one
 * VerticalTabItemView per adapter entry. setTabAdapter rebuilds the tabs and selects the first
 * one. Clicks and setTabSelected update the checked state, scroll the chosen tab toward the middle
 * and notify the listeners.
 */
package com.valnonex.shoppingguide.page.index.category.widget.verticaltablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.valnonex.shoppingguide.page.index.category.adapter.VerticalTabAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖排的选项卡栏:每项一个 VerticalTabItemView,选中的一项为 checked;点击选中
 */
public class VerticalTabLayout extends ScrollView {

    private final LinearLayout tabStrip;
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    /**
     * Applied only when tabs are added, so setTabHeight must be called before setTabAdapter to
     * take effect.
     */
    private int tabHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    /**
     * -1 means no tab is selected yet.
     */
    private int selectedPosition = -1;

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(LinearLayout.VERTICAL);
        addView(tabStrip, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setTabHeight(int tabHeight) {
        this.tabHeight = tabHeight;
    }

    /**
     * 按 adapter 重建各项,选中第一项
     */
    public void setTabAdapter(VerticalTabAdapter adapter) {
        tabStrip.removeAllViews();
        // Reset so that the setTabSelected(0) below counts as a new selection and fires
        // onTabSelected, not onTabReselected.
        selectedPosition = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            VerticalTabItemView tab = adapter.getTabView(position);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTabSelected(position);
                }
            });
            tabStrip.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tabHeight));
        }
        // With an empty adapter this returns on the range check, and nothing is selected.
        setTabSelected(0);
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    /**
     * 选中 position 项并滚到它;已选中时只通知 onTabReselected
     */
    public void setTabSelected(int position) {
        // Out-of-range positions are ignored without notifying anyone.
        if (position < 0 || position >= tabStrip.getChildCount()) {
            return;
        }
        VerticalTabItemView tab = (VerticalTabItemView) tabStrip.getChildAt(position);
        if (position == selectedPosition) {
            for (OnTabSelectedListener listener : listeners) {
                listener.onTabReselected(tab, position);
            }
            return;
        }
        // Every tab gets setChecked, so exactly one tab is checked afterwards.
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            ((VerticalTabItemView) tabStrip.getChildAt(i)).setChecked(i == position);
        }
        selectedPosition = position;
        // Centers the tab in the visible area. For example, a tab top of 600, a tab height of 100
        // and a layout height of 800 give 600 - (800 - 100) / 2 = 250.
        smoothScrollTo(0, tab.getTop() - (getHeight() - tab.getHeight()) / 2);
        // Listeners run only after the checked state and selectedPosition have been updated.
        for (OnTabSelectedListener listener : listeners) {
            listener.onTabSelected(tab, position);
        }
    }

    /**
     * Registered listeners are called in the order they were added.
     */
    public interface OnTabSelectedListener {

        void onTabSelected(VerticalTabItemView tabView, int position);

        void onTabReselected(VerticalTabItemView tabView, int position);
    }
}
