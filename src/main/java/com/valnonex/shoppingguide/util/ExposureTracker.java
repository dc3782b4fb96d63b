/*
 * Static helpers that drive a scroll-position indicator for a RecyclerView. One fills in the
 * current and total counts and shows the go-to-top button past a threshold. The other chooses
 * between the go-to-top layout and the numbers, based on the scroll state.
 */
package com.valnonex.shoppingguide.util;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/**
 * 列表滑动时的悬浮按钮:显示看到第几个/共几个,滑过 dynamicCount 行后出现,点它回到顶部
 */
public class ExposureTracker {

    /**
     * @param lastVisiblePosition 最后一个可见项的位置
     * @param totalCount          列表项总数
     * @param dynamicCount        滑过这么多行后才显示悬浮按钮
     */
    public static void trackScrollPosition(int lastVisiblePosition, String totalCount, int dynamicCount,
                                           final View goTopButton, View indicatorLayout, TextView currentText,
                                           TextView totalText, final RecyclerView recyclerView) {
        // Positions are zero-based, so the shown count adds one.
        currentText.setText(String.valueOf(lastVisiblePosition + 1));
        totalText.setText(totalCount);
        indicatorLayout.setVisibility(View.VISIBLE);
        // With dynamicCount 10, a last visible position of 9 shows 10 and hides the button, while
        // position 10 shows it.
        goTopButton.setVisibility(lastVisiblePosition + 1 > dynamicCount ? View.VISIBLE : View.GONE);
        // Each call sets a new listener in place of the previous one.
        goTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.scrollToPosition(0);
                goTopButton.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 列表停下(scrollState 为 RecyclerView.SCROLL_STATE_IDLE)或还没有总数时显示"顶部",滑动中露出下面的数字
     */
    public static void refreshIndicator(int scrollState, View goTopLayout, TextView totalText) {
        boolean showToTop = scrollState == RecyclerView.SCROLL_STATE_IDLE || totalText.getText().length() == 0;
        goTopLayout.setVisibility(showToTop ? View.VISIBLE : View.GONE);
    }
}
