/*
 * Builds the query map for a request: the caller's parameters plus platform and app version.
 */
package com.dtk.lib_net.params;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求参数:接口参数加上每个请求都带的公共参数
 */
public class ParamsUtil {

    public static Map<String, String> buildRequestParams(Map<String, String> params, Context context) {
        // Copies the caller's map so it is left unchanged; a null map throws here.
        Map<String, String> requestParams = new HashMap<>(params);
        // Common keys are put after the copy, so they override caller entries of the same name.
        requestParams.put("platform", "android");
        try {
            requestParams.put("version", context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // When the package info is missing the version key is still sent, with an empty value.
            requestParams.put("version", "");
        }
        return requestParams;
    }
}
