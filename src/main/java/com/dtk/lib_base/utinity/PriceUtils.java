/*
 * Turns price text into numbers and into display text without trailing zeros.
 */
package com.dtk.lib_base.utinity;

import java.math.BigDecimal;

/**
 * 价格文本的解析与显示
 */
public class PriceUtils {

    /**
     * 解析价格文本,空或不是数字时为 0
     */
    public static double parseDouble(String price) {
        try {
            // trim lets surrounding spaces through: " 5.5 " parses to 5.5; null and non-numeric
            // text fall back to 0.
            return Double.parseDouble(price.trim());
        } catch (NullPointerException | NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 去掉末尾的 0:"77.00" 显示为 "77","5.50" 显示为 "5.5"
     */
    public static String formatPrice(String price) {
        // toPlainString keeps "100" as 100 instead of the 1E+2 that stripTrailingZeros alone
        // yields.
        return BigDecimal.valueOf(parseDouble(price)).stripTrailingZeros().toPlainString();
    }
}
