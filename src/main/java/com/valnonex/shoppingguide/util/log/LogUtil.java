/*
 * Debug, info and error logging under one tag, with each alias mapping to one of those three
 * levels. log, print, printLog and debug write at debug level, and i and info write at info level.
 */
package com.valnonex.shoppingguide.util.log;

import android.util.Log;

/**
 * 日志输出
 */
public class LogUtil {

    private static final String TAG = "ShoppingGuide";

    public static void log(String msg) {
        // String.valueOf turns a null message into the text null.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void print(String msg) {
        log(msg);
    }

    public static void printLog(String msg) {
        log(msg);
    }

    public static void info(String msg) {
        i(msg);
    }

    public static void debug(String msg) {
        log(msg);
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
