/*
 * Reads calendar fields from a millisecond timestamp in the default time zone, using a fresh
 * Calendar for each call.
 */
package com.valnonex.shoppingguide.util.time;

import java.util.Calendar;

/**
 * 时间戳(毫秒)的日期部分,按本地时区
 */
public class DateUtils {

    /**
     * 月份,1 到 12
     */
    public static int getMonth(long timeMillis) {
        // Calendar months start at 0, so January, stored as 0, comes back as 1.
        return calendar(timeMillis).get(Calendar.MONTH) + 1;
    }

    public static int getDayOfMonth(long timeMillis) {
        return calendar(timeMillis).get(Calendar.DAY_OF_MONTH);
    }

    private static Calendar calendar(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        return calendar;
    }
}
