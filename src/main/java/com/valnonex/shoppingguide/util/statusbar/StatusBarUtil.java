/*
 * Makes the status bar transparent and lays the window out beneath it. It then grows the title bar
 * by the status bar height so that its content sits below the bar. Versions below Lollipop are
 * left untouched, and applyStatusBar and adaptTitleBar are aliases.
 */
package com.valnonex.shoppingguide.util.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.valnonex.shoppingguide.util.common.DensityUtil;

/**
 * 沉浸式状态栏:状态栏透明,标题栏下移一个状态栏的高度
 */
public class StatusBarUtil {

    /**
     * @param lightStatusText 状态栏文字用浅色(深色标题栏),否则用深色(浅色标题栏)
     */
    public static void adjustTitleLayout(Activity activity, View titleBar, boolean lightStatusText) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // The light-status-bar flag, which gives dark icons, exists only from Marshmallow, so
        // earlier versions keep light icons.
        if (!lightStatusText && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);

        int statusBarHeight = DensityUtil.getStatusBarHeight();
        ViewGroup.LayoutParams params = titleBar.getLayoutParams();
        // Only a fixed height is grown. MATCH_PARENT and WRAP_CONTENT are negative and stay as
        // they are, with the padding alone making room.
        if (params != null && params.height > 0) {
            params.height += statusBarHeight;
            titleBar.setLayoutParams(params);
        }
        // Each call adds the height again, so call this once per title bar.
        titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + statusBarHeight,
                titleBar.getPaddingRight(), titleBar.getPaddingBottom());
    }

    public static void applyStatusBar(Activity activity, View titleBar, boolean lightStatusText) {
        adjustTitleLayout(activity, titleBar, lightStatusText);
    }

    public static void adaptTitleBar(Activity activity, View titleBar, boolean lightStatusText) {
        adjustTitleLayout(activity, titleBar, lightStatusText);
    }
}
