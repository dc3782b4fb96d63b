/*
 * Size helpers that read the system resources, not any app or activity resources.
 */
package com.valnonex.shoppingguide.util.common;

import android.content.res.Resources;

/**
 * 尺寸换算
 */
public class DensityUtil {

    /**
     * 状态栏高度(px)
     */
    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    public static int dp2px(double dp) {
        // Adding 0.5 rounds positive values to the nearest pixel: 10.3 dp at density 2.0 is 20.6,
        // plus 0.5 gives 21.1, truncated to 21.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5);
    }

    public static int dip2px(double dp) {
        return dp2px(dp);
    }
}
