/*
 * A RecyclerView that intercepts a move only when the finger has gone further vertically than
 * horizontally and past the touch slop. Sideways drags are left to its children and parents.
 */
package com.valnonex.shoppingguide.ui.widget.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 竖向列表:只在竖向滑动为主时拦截触摸,横向滑动留给外层 ViewPager 与列表里的横向控件
 */
public class BetterRecyclerView extends RecyclerView {

    private final int touchSlop;
    private float downX;
    private float downY;

    public BetterRecyclerView(Context context) {
        this(context, null);
    }

    public BetterRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // The down point is kept for later moves. It is still passed to the base class so that the
        // base class starts tracking the gesture.
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
            return super.onInterceptTouchEvent(e);
        }
        if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = Math.abs(e.getX() - downX);
            float dy = Math.abs(e.getY() - downY);
            // With a slop of 24 px, dx 30 and dy 20 returns false, while dx 5 and dy 30 goes on to
            // the base class; up and cancel always reach it.
            if (dy <= touchSlop || dx > dy) {
                return false;
            }
        }
        return super.onInterceptTouchEvent(e);
    }
}
