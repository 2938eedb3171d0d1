/*
 * Reads and writes typed values in one private SharedPreferences file through the application
 * context. Each put is applied asynchronously. Each get has a fixed default: true, "" or 0.
 */
package com.ralsator.eduol.util.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 简单配置项（默认 SharedPreferences 文件）
 */
public final class PreferenceUtils {

    private static final String NAME = "eduol_prefs";

    private PreferenceUtils() {
    }

    private static SharedPreferences sp(Context context) {
        // The application context avoids holding on to an Activity. The fixed file name means
        // every key shares one namespace.
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * 未写入时为 true（红点标记：true 表示未点击）
     */
    public static boolean getBoolean(Context context, String key) {
        // The true default makes an unknown key read as "not yet clicked".
        return sp(context).getBoolean(key, true);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply() updates memory at once and writes to disk in the background, so a read right
        // after sees the new value.
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return sp(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        return sp(context).getInt(key, 0);
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }
}
