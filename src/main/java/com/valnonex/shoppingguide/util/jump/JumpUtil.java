/*
 * Page-visit logging in which every public method ends in recordPage, which writes one debug line
 * through LogUtil. The variants differ only in how the page name is built.
 */
package com.valnonex.shoppingguide.util.jump;

import android.content.Context;

import com.valnonex.shoppingguide.util.log.LogUtil;

/**
 * 页面访问统计:记录进入的页面(统计服务不在本程序内,记录写入日志)
 */
public class JumpUtil {

    public static void recordPage(Context context, String pageName) {
        // A line reads like page--HomeActivity-->Home. It uses the context's simple class name, or
        // nothing when the context is null.
        LogUtil.log("page--" + (context == null ? "" : context.getClass().getSimpleName()) + "-->" + pageName);
    }

    public static void recordPageInfo(Context context, String pageIndex, String pageType, String pageName,
                                      String pageId) {
        // recordPageInfo(ctx, "2", "goods", "Detail", "99") logs the name
        // Detail(index=2,type=goods,id=99); any null part prints as null.
        recordPage(context, pageName + "(index=" + pageIndex + ",type=" + pageType + ",id=" + pageId + ")");
    }

    public static void recordPageName(Context context, String pageName) {
        recordPage(context, pageName);
    }

    public static void recordPageShow(Context context, String pageName) {
        recordPage(context, pageName);
    }

    public static void onResume(Context context, String pageName) {
        recordPage(context, pageName);
    }

    public static void handle(Context context, String pageName) {
        recordPage(context, pageName);
    }

    public static void jump(Context context, String pageName) {
        recordPage(context, pageName);
    }

    public static void recordPageIndex(Context context, String pageIndex, String pageType, String pageName,
                                       String pageId) {
        recordPageInfo(context, pageIndex, pageType, pageName, pageId);
    }

    public static void recordPageDetail(Context context, String pageIndex, String pageType, String pageName,
                                        String pageId) {
        recordPageInfo(context, pageIndex, pageType, pageName, pageId);
    }
}
