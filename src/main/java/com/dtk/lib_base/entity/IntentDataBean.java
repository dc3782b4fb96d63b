/*
 * Serializable jump data carried with a push or a page navigation; type picks the kind of jump and
 * url the target, while eventRoute can be set but not read back.
 */
package com.dtk.lib_base.entity;

import java.io.Serializable;

/**
 * 推送与页面跳转携带的数据:type 为跳转类型,url 为目标链接,eventRoute 为统计路径
 */
public class IntentDataBean implements Serializable {

    private int type;
    private String url;
    private String eventRoute;

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setEventRoute(String eventRoute) {
        this.eventRoute = eventRoute;
    }
}
