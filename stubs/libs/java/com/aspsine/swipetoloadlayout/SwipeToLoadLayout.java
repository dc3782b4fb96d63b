/*
 * Stand-in for the SwipeToLoadLayout library (not served by the package registries). A layout
 * around its child with the id swipe_target: a downward pull while that child is scrolled to its
 * top, and refresh is enabled, calls the OnRefreshListener and shows a progress indicator until
 * the caller ends it with setRefreshing(false).
 */
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Supports pull-to-refresh only, with no load-more footer or OnLoadMoreListener, unlike the
 * library.
 */
public class SwipeToLoadLayout extends FrameLayout {

    private static final int TRIGGER_DISTANCE_DP = 64;

    private final ProgressBar refreshIndicator;
    private final int touchSlop;
    private final int triggerDistance;
    private View target;
    private OnRefreshListener onRefreshListener;
    private boolean refreshEnabled = true;
    private boolean refreshing;
    private float downY;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (TRIGGER_DISTANCE_DP * getResources().getDisplayMetrics().density);
        refreshIndicator = new ProgressBar(context);
        refreshIndicator.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int targetId = getResources().getIdentifier("swipe_target", "id", getContext().getPackageName());
        target = findViewById(targetId);
        // Adds its own ProgressBar as the refresh indicator, unlike the library, which uses the
        // child with the id swipe_refresh_header as its header.
        addView(refreshIndicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | Gravity.TOP));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        refreshIndicator.setVisibility(refreshing ? VISIBLE : GONE);
    }

    private boolean canPull() {
        return refreshEnabled && !refreshing && target != null && !target.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                return canPull() && event.getY() - downY > touchSlop;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float pulled = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return canPull();
            case MotionEvent.ACTION_MOVE:
                target.setTranslationY(Math.max(0, pulled / 2));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                target.setTranslationY(0);
                if (event.getActionMasked() == MotionEvent.ACTION_UP && pulled >= triggerDistance && canPull()) {
                    setRefreshing(true);
                    if (onRefreshListener != null) {
                        onRefreshListener.onRefresh();
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
