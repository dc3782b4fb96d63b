/*
 * Spaces a two-span staggered grid so each outer edge gets a full gap and the shared middle gets
 * two halves that add up to one gap.
 */
package com.valnonex.shoppingguide.page.index.home.util;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * 首页精选两列瀑布流的间距(dp):列间与行间各留 space
 */
public class HomePickSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public HomePickSpaceItemDecoration(Context context, int spaceDp) {
        // Converts dp to pixels, rounded to nearest. For example, 8 dp at density 2.75 gives 22.0
        // + 0.5, cast to 22 px.
        space = (int) (spaceDp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        boolean left = params.getSpanIndex() == 0;
        // Span 0 is the left column, with a full gap outside and a half gap at the middle; span 1
        // mirrors it. Items must be laid out by a StaggeredGridLayoutManager or the cast above
        // throws.
        outRect.left = left ? space : space / 2;
        outRect.right = left ? space / 2 : space;
        outRect.bottom = space;
    }
}
