/*
 * Builds slash-joined statistics routes and logs events as single debug lines. buildStatKey and
 * buildRouteHeader are aliases of buildRoute, and trackEvent is an alias of recordEvent.
 */
package com.valnonex.shoppingguide.util.stat.event.route;

import android.content.Context;
import android.text.TextUtils;

import com.valnonex.shoppingguide.util.log.LogUtil;

/**
 * 统计路径:由来源路径与当前节点名拼出路径;事件记录写入日志(统计服务不在本程序内)
 */
public class StatRouteHelper {

    public static final String ROUTE_SEPARATOR = "/";

    /**
     * @param isRoot 为 true 时从当前节点重新开始,不接来源路径
     */
    public static String buildRoute(boolean isRoot, String fromRoute, String name) {
        String node = name == null ? "" : name;
        // buildRoute(false, "home", "search") gives home/search. With isRoot true, or with an
        // empty or null fromRoute, it gives search alone. A null name counts as empty, so home
        // with a null name gives home/.
        if (isRoot || TextUtils.isEmpty(fromRoute)) {
            return node;
        }
        return fromRoute + ROUTE_SEPARATOR + node;
    }

    public static String buildStatKey(boolean isRoot, String fromRoute, String name) {
        return buildRoute(isRoot, fromRoute, name);
    }

    public static String buildRouteHeader(boolean isRoot, String fromRoute, String name) {
        return buildRoute(isRoot, fromRoute, name);
    }

    public static void recordEvent(Context context, String eventType, String eventName, String eventId,
                                   String eventMode, String eventExtra) {
        // Null parts other than eventExtra print as null. A null extra drops its separator as
        // well.
        LogUtil.log("event--" + eventType + "--" + eventName + "--" + eventId + "--" + eventMode
                + (eventExtra == null ? "" : "--" + eventExtra));
    }

    public static void trackEvent(Context context, String eventType, String eventName, String eventId,
                                  String eventMode, String eventExtra) {
        recordEvent(context, eventType, eventName, eventId, eventMode, eventExtra);
    }
}
