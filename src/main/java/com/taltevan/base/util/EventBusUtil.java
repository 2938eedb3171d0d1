/*
 * Wraps the default EventBus so base pages can register and unregister without checks; repeated
 * calls and classes without subscriber methods are both tolerated.
 */
package com.taltevan.base.util;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * 页面基类的 EventBus 注册与注销
 */
public final class EventBusUtil {

    private EventBusUtil() {
    }

    /** 有 @Subscribe 方法的页面才能注册，其余的注册会抛异常 */
    public static void register(Object subscriber) {
        // EventBus throws when the same subscriber registers twice, so registration is skipped if
        // it is already done.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            try {
                EventBus.getDefault().register(subscriber);
            } catch (EventBusException e) {
                // 没有订阅方法
            }
        }
    }

    public static void unregister(Object subscriber) {
        // A subscriber that never registered is skipped, so pages whose registration was swallowed
        // can still call this in onDestroy.
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
