/*
 * Switches a FrameLayout between its own content children and two status pages that are inflated
 * on first use and then kept as extra children. Each show call walks all children and sets
 * visibility so that either the content children or the one chosen status view is shown.
 */
package com.dtk.lib_view.loadstatusview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.dataoke.shoppingguide.app439454.R;

/**
 * 加载状态容器:布局里的子控件为内容;showEmpty 换成空数据页,showError 换成出错页,
 * 出错页的重新加载按钮交给 setRetryClickListener 给出的监听
 */
public class LoadStatusView extends FrameLayout {

    private View emptyView;
    private View errorView;
    private OnClickListener retryClickListener;

    public LoadStatusView(Context context) {
        super(context);
    }

    public LoadStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRetryClickListener(OnClickListener listener) {
        retryClickListener = listener;
    }

    public void showContent() {
        show(null);
    }

    public void showEmpty() {
        if (emptyView == null) {
            emptyView = inflateStatus(R.layout.view_load_status_empty);
        }
        show(emptyView);
    }

    public void showError() {
        if (errorView == null) {
            errorView = inflateStatus(R.layout.view_load_status_error);
            // The listener field is read at click time, so setRetryClickListener may be called
            // before or after the error page is built; with no listener the click does nothing.
            errorView.findViewById(R.id.btn_load_status_retry).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (retryClickListener != null) {
                        retryClickListener.onClick(v);
                    }
                }
            });
        }
        show(errorView);
    }

    private View inflateStatus(int layoutId) {
        // Inflating against this parent with attach false gives the view FrameLayout params;
        // addView then places it after the content children, drawn on top.
        View view = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        addView(view);
        return view;
    }

    /* the given status view, or the content when it is null */
    private void show(View status) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean isStatus = child == emptyView || child == errorView;
            // With null every child except the two status views becomes visible; otherwise only
            // the given view does. Example: showError over content, empty and error children
            // leaves content GONE, empty GONE and error VISIBLE.
            child.setVisibility((status == null ? !isStatus : child == status) ? VISIBLE : GONE);
        }
    }
}
