/*
 * Holds one process-wide home tab id in a static field, starting at "-1".
 */
package com.valnonex.shoppingguide.core.state;

/**
 * 首页分页 id:首页销毁时复位为 "-1"(程序内无人读取)
 */
public class HomeTabState {

    private static String currentId = "-1";

    public static void setCurrentId(String id) {
        currentId = id;
    }
}
