/*
 * A plain holder for the parts of one statistics event, all strings and all null until set. It
 * does no checking or formatting of its own. Instances change only through their setters and share
 * no state with each other. No field is derived from another.
 */
package com.valnonex.shoppingguide.util.stat.event.route;

/**
 * 一次统计事件的各项
 */
public class EventRecorder {

    private String eventType;
    private String eventName;
    private String eventId;
    private String eventMode;
    private String eventExtra;
    private String eventRoute;
    private String columnName;
    private String tagLabel;
    private String eventProps;

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getEventMode() {
        return eventMode;
    }

    public void setEventMode(String eventMode) {
        this.eventMode = eventMode;
    }

    public String getEventExtra() {
        return eventExtra;
    }

    public void setEventRoute(String eventRoute) {
        this.eventRoute = eventRoute;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getTagLabel() {
        return tagLabel;
    }

    public void setTagLabel(String tagLabel) {
        this.tagLabel = tagLabel;
    }

    public String getEventProps() {
        return eventProps;
    }
}
