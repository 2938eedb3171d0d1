/*
 * Stand-in for blankj utilcode (served only as an AndroidX build, which this support-library app
 * cannot use): values kept in the SharedPreferences named "spUtils" of the Application given to
 * Utils.init.
 */
package com.blankj.utilcode.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class SPUtils {

    private static SPUtils sInstance;

    private SPUtils() {
    }

    private static SharedPreferences sp() {
        return Utils.getApp().getSharedPreferences("spUtils", Context.MODE_PRIVATE);
    }

    public static synchronized SPUtils getInstance() {
        if (sInstance == null) {
            sInstance = new SPUtils();
        }
        return sInstance;
    }

    public void put(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public void put(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    /**
     * "" when the key is not set.
     */
    public String getString(String key) {
        return sp().getString(key, "");
    }

    /**
     * -1 when the key is not set.
     */
    public long getLong(String key) {
        return sp().getLong(key, -1L);
    }
}
