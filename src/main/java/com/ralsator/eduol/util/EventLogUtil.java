/*
 * Writes event results such as login or registration to logcat at info level, one line per event.
 */
package com.ralsator.eduol.util;

import android.content.Context;
import android.util.Log;

/**
 * 登录、注册等操作的事件日志
 */
public final class EventLogUtil {

    private static final String TAG = "EventLog";

    private EventLogUtil() {
    }

    public static void log(Context context, String event, int code, String msg) {
        // With a null message the line has no msg part. For example, log(ctx, "login", 1, null)
        // prints "login code=1".
        Log.i(TAG, event + " code=" + code + (msg == null ? "" : " msg=" + msg));
    }
}
