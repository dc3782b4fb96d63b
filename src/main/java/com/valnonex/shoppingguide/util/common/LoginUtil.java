/*
 * Reads the logged-in user id from private shared preferences. An absent id reads as the empty
 * string, which isLogin treats as logged out.
 */
package com.valnonex.shoppingguide.util.common;

import android.content.Context;
import android.text.TextUtils;

/**
 * 登录状态:读取保存的登录用户(登录服务不在本程序内,本程序不写入登录)
 */
public class LoginUtil {

    public static final String PREFS_NAME = "user_login";
    public static final String KEY_USER_ID = "user_id";

    public static String getUserId(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_USER_ID, "");
    }

    public static boolean isLogin(Context context) {
        return !TextUtils.isEmpty(getUserId(context));
    }
}
