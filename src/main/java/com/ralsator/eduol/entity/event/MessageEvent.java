/*
 * A typed message with an optional string map or int payload. Each constructor sets the type plus
 * at most one payload, and leaves the other at null or 0.
 */
package com.ralsator.eduol.entity.event;

import java.util.Map;

/**
 * EventBus 消息
 */
public class MessageEvent {
    private String eventType;
    private Map<String, String> eventMap;
    private int eventIntValue;

    public MessageEvent(String eventType) {
        this.eventType = eventType;
    }

    public MessageEvent(String eventType, Map<String, String> eventMap) {
        this.eventType = eventType;
        this.eventMap = eventMap;
    }

    /**
     * With this constructor the map stays null, so a receiver should check the type before reading
     * getEventMap.
     */
    public MessageEvent(String eventType, int eventIntValue) {
        this.eventType = eventType;
        this.eventIntValue = eventIntValue;
    }

    public String getEventType() {
        return eventType;
    }

    public Map<String, String> getEventMap() {
        return eventMap;
    }

    public int getEventIntValue() {
        return eventIntValue;
    }
}
