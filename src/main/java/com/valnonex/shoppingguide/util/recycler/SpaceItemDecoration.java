/*
 * Adds spacing around RecyclerView items. In a grid, cells narrower than the full row get side
 * gaps, a full gap on an outer edge and half a gap on an inner one. In any other layout only a
 * bottom gap is added. Every item gets a bottom gap, and the first row also gets the extra top
 * offset.
 */
package com.valnonex.shoppingguide.util.recycler;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表间距:code 为列表类型(10024 两列商品网格,10018 限时抢购列表,10026 订单列表),
 * 网格按列留出左右间距,单列在每行下方留出间距;offset(dp)是首行之上的额外间距
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    public static final int CODE_GOODS_GRID = 10024;
    public static final int CODE_ORDER_LIST = 10026;

    private final int space;
    private final int offset;

    public SpaceItemDecoration(Context context, int code, int offset) {
        float density = context.getResources().getDisplayMetrics().density;
        // Code 10024 gives 5 dp and code 10026 gives 10 dp; any other code, 10018 included, gives
        // 1 dp. At density 3.0, 5 dp becomes 15 px.
        int spaceDp = code == CODE_GOODS_GRID ? 5 : code == CODE_ORDER_LIST ? 10 : 1;
        this.space = (int) (spaceDp * density + 0.5f);
        this.offset = (int) (offset * density + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) layoutManager;
            int spanCount = grid.getSpanCount();
            int spanSize = grid.getSpanSizeLookup().getSpanSize(position);
            if (spanSize < spanCount) {
                int column = grid.getSpanSizeLookup().getSpanIndex(position, spanCount);
                outRect.left = column == 0 ? space : space / 2;
                // With two columns and a 15 px space, column 0 gets left 15 and right 7, and
                // column 1 gets left 7 and right 15.
                outRect.right = column == spanCount - 1 ? space : space / 2;
            }
            outRect.bottom = space;
            // The first spanCount adapter positions count as the first row.
            if (position >= 0 && position < spanCount) {
                outRect.top = offset;
            }
        } else {
            outRect.bottom = space;
            if (position == 0) {
                outRect.top = offset;
            }
        }
    }
}
