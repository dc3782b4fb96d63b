/*
 * A horizontal scroll view holding one TextView tab per page of a ViewPager inside a single
 * LinearLayout. setViewPager must come before notifyDataSetChanged, which reads the pager's
 * adapter, rebuilds every tab and restyles them. Selection flows one way: a tab click sets the
 * pager's page. The pager's listener then stores currentTab, restyles all tabs and scrolls the
 * chosen one into view. The color and size setters restyle existing tabs at once, while
 * setScrollOffset waits for the next page change.
 */
package com.valnonex.shoppingguide.ui.widget.tablayout;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 横向滚动的文字选项卡:每页一个,标题取自 ViewPager 适配器的 getPageTitle;
 * 点选项卡切换页面,页面切换时标记选中项并把它滚到可见处(左侧留 scrollOffset)
 */
public class CustomTabLayout extends HorizontalScrollView {

    private final LinearLayout tabsContainer;
    private ViewPager viewPager;
    private float selectedTextSize = 14;
    private float unselectedTextSize = 14;
    private int scrollOffset;
    private int selectedColor = 0xFFFF4A2F;
    private int unselectedColor = 0xFF333333;
    private int currentTab;

    public CustomTabLayout(Context context) {
        this(context, null);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport stretches the container to at least this view's width when the tabs are
        // narrower than it.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setTabTextSize(float selectedSp, float unselectedSp) {
        selectedTextSize = selectedSp;
        unselectedTextSize = unselectedSp;
        updateTabStyles();
    }

    public void setTabTextColor(int selected, int unselected) {
        selectedColor = selected;
        unselectedColor = unselected;
        updateTabStyles();
    }

    public void setScrollOffset(int scrollOffset) {
        // Only scrollToTab reads this value, so nothing moves until the next page selection.
        this.scrollOffset = scrollOffset;
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        // Each call adds another listener, so call it once per pager.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentTab = position;
                updateTabStyles();
                scrollToTab(position);
            }
        });
        notifyDataSetChanged();
    }

    /**
     * 适配器的页面变化后重建选项卡
     */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        // A missing adapter gives zero tabs, so the loop never touches the null adapter.
        int count = adapter == null ? 0 : adapter.getCount();
        // Each side gets 12 dp of padding converted by the screen density; at density 3.0 that is
        // 36 px.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            // The index is copied into a final local so each click listener keeps its own tab
            // index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // The selection is taken from the pager again, because the rebuilt tabs carry no styling
        // until updateTabStyles runs.
        currentTab = viewPager.getCurrentItem();
        updateTabStyles();
    }

    public int getTabCount() {
        return tabsContainer.getChildCount();
    }

    public TextView getTitleView(int position) {
        // Returns null for a position outside the tabs, as getChildAt does.
        return (TextView) tabsContainer.getChildAt(position);
    }

    public int getCurrentTab() {
        return currentTab;
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            boolean selected = i == currentTab;
            tab.setSelected(selected);
            tab.setTextColor(selected ? selectedColor : unselectedColor);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? selectedTextSize : unselectedTextSize);
        }
    }

    private void scrollToTab(int position) {
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // The target is the tab's left edge minus scrollOffset, floored at 0. A tab at 400 px
            // with an offset of 100 scrolls to 300, and one at 50 scrolls to 0. Before layout,
            // getLeft is 0.
            smoothScrollTo(Math.max(0, tab.getLeft() - scrollOffset), 0);
        }
    }
}
