/*
 * Shows toasts with the application context from any thread, always on the main looper.
 */
package com.taltevan.base.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.taltevan.base.common.BaseApplication;

/**
 * Toast 工具：任何线程都可调用，在主线程显示
 */
public final class ToastUtil {

    /**
     * One handler bound to the main looper, created when the class loads.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtil() {
    }

    /** 短时间 Toast */
    public static void show(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    /** duration 为 Toast.LENGTH_SHORT(0) 或 Toast.LENGTH_LONG(1) */
    public static void show(String msg, int duration) {
        // On the main thread the toast shows at once; other threads post it, so it appears when
        // the main thread reaches that message.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(BaseApplication.getAppContext(), msg, duration).show();
        } else {
            MAIN.post(() -> Toast.makeText(BaseApplication.getAppContext(), msg, duration).show());
        }
    }
}
