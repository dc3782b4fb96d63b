/*
 * Converts dp to pixels by the screen density, rounding half up: 10 dp at density 2.75 gives 27.5
 * + 0.5 = 28 px.
 */
package com.dtk.lib_base.display;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DimenUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
