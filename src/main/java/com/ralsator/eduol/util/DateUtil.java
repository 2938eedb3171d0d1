/*
 * Date helpers: a null-safe text form for class hours, the current time as text, and the signed
 * number of whole days from today's midnight to a parsed date.
 */
package com.ralsator.eduol.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public final class DateUtil {

    private DateUtil() {
    }

    /**
     * 课时数的文字，空值为 ""
     */
    public static String formatDuration(Object classHours) {
        return classHours == null ? "" : String.valueOf(classHours);
    }

    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /**
     * 从今天到 date 的天数，已过期为负数，解析失败为 0
     */
    public static long getRemainingDays(String pattern, String date) {
        try {
            Date end = new SimpleDateFormat(pattern, Locale.CHINA).parse(date);
            Calendar today = Calendar.getInstance();
            today.set(Calendar.HOUR_OF_DAY, 0);
            today.set(Calendar.MINUTE, 0);
            today.set(Calendar.SECOND, 0);
            today.set(Calendar.MILLISECOND, 0);
            // The difference from today's midnight is divided by one day's milliseconds and then
            // rounded. A date three days ahead at midnight gives 3, a date tomorrow at 13:00 gives
            // 1.54, which rounds to 2, and yesterday gives -1.
            return Math.round((end.getTime() - today.getTimeInMillis()) / (24 * 3600 * 1000d));
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}
