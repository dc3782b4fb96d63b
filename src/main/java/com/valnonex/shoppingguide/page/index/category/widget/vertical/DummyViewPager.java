/*
 * A ViewPager with only the two-argument constructor, so it can be built from an XML layout but
 * adds no behavior of its own.
 */
package com.valnonex.shoppingguide.page.index.category.widget.vertical;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 分类页右侧的 ViewPager,每个一级分类一页
 */
public class DummyViewPager extends ViewPager {

    public DummyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
