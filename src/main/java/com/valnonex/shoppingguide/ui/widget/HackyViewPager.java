/*
 * A ViewPager whose touch interception turns an IllegalArgumentException from the base class into
 * a refusal to intercept. The touch stream then keeps going to the child instead of crashing the
 * app.
 */
package com.valnonex.shoppingguide.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager:子控件多点触控时 ViewPager 可能抛出 IllegalArgumentException,这里吞掉,不拦截该事件
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
