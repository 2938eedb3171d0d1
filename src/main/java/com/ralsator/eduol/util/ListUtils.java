/*
 * Small helpers: null-or-empty checks for collections and text, a one-entry parameter map, fixed
 * values for the image base URL and terminal name, the current time as text, and a Chinese-text
 * duration between two millisecond timestamps.
 */
package com.ralsator.eduol.util;

import com.taltevan.base.common.BaseConstant;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 集合 / 字符串判空及几个小工具
 */
public final class ListUtils {

    private ListUtils() {
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * 只含一个参数的请求参数表
     */
    public static Map<String, String> buildParams(String key, Object value) {
        Map<String, String> map = new HashMap<>();
        // The value goes through String.valueOf, so a null value is stored as the text "null"
        // rather than being skipped.
        map.put(key, String.valueOf(value));
        return map;
    }

    /**
     * 商城图片域名（以 / 结尾）
     */
    public static String getImageBaseUrl() {
        return BaseConstant.BASE_IMG_URL;
    }

    public static String getCurrentDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    public static String getTerminal() {
        return "android";
    }

    /**
     * 两个时间点之间的时长，如 "12分30秒"
     */
    public static String formatDuration(long startMs, long endMs) {
        // A negative span is clamped to 0, giving "0分0秒". Partial seconds are dropped by integer
        // division.
        long seconds = Math.max(0, (endMs - startMs) / 1000);
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        // For example, 750000 ms is 750 s, which gives "12分30秒". 3723000 ms is 3723 s, which has
        // hours, so it gives "1时2分3秒".
        if (hours > 0) {
            return hours + "时" + minutes + "分" + secs + "秒";
        }
        return minutes + "分" + secs + "秒";
    }
}
