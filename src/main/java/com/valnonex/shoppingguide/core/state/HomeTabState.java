package com.valnonex.shoppingguide.core.state;

/**
 * 首页当前显示的分页 id;首页销毁时复位为 "-1"
 */
public class HomeTabState {

    private static String currentId = "-1";

    public static String getCurrentId() {
        return currentId;
    }

    public static void setCurrentId(String id) {
        currentId = id;
    }
}
