/*
 * Gates actions behind login and holds small date, number and text helpers. Login state comes from
 * UserManager. checkLogin combines that check with opening LoginRegisterAct, and isLoggingIn asks
 * ActivityStackManager whether that page is already open. The only mutable state is lastClickTime,
 * which the synchronized isFastClick throttle uses. parseDate reads server time strings, and
 * formatTime, isPast and isToday build on it, giving "", false or null for bad input rather than
 * throwing.
 */
package com.ralsator.eduol.util.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import com.ralsator.eduol.api.ApiService;
import com.ralsator.eduol.ui.activity.mine.login.LoginRegisterAct;
import com.ralsator.eduol.util.user.UserManager;
import com.taltevan.base.http.RetrofitClient;
import com.taltevan.base.manager.ActivityStackManager;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;
import retrofit2.Callback;

/**
 * 登录检查及几个日期、数字小工具
 */
public final class LoginChecker {

    /**
     * Pattern of server time strings; parseDate returns null for text that does not match it.
     */
    private static final String SERVER_TIME = "yyyy-MM-dd HH:mm:ss";
    /**
     * Time of the last isFastClick call, shared by every caller in the process, so a tap on one
     * button also throttles another.
     */
    private static long lastClickTime;

    private LoginChecker() {
    }

    public static boolean isLoggedIn() {
        return UserManager.getInstance().getUser() != null;
    }

    /**
     * 未登录时打开登录页并返回 false
     */
    public static boolean checkLogin(Activity activity) {
        if (isLoggedIn()) {
            return true;
        }
        toLogin(activity);
        return false;
    }

    public static void toLogin(Activity activity) {
        activity.startActivity(new Intent(activity, LoginRegisterAct.class));
    }

    /**
     * 登录页已经打开
     */
    public static boolean isLoggingIn() {
        return ActivityStackManager.getInstance().contains(LoginRegisterAct.class);
    }

    /**
     * 距上次调用不足 1 秒
     */
    public static synchronized boolean isFastClick() {
        // lastClickTime is updated even when the result is true. Calls at t, t+600 and t+1300 give
        // false, true, true, because each gap is measured from the previous call, not from the
        // last accepted one.
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < 1000;
        lastClickTime = now;
        return fast;
    }

    /**
     * "i/n"：当前题号放大并着色
     */
    public static CharSequence formatIndex(String index) {
        SpannableString span = new SpannableString(index);
        // For "3/20", end is 1, so "3" gets 1.4× size and the colour. With no slash (-1) or a
        // leading slash (0), the text stays unstyled.
        int end = index.indexOf('/');
        if (end > 0) {
            span.setSpan(new RelativeSizeSpan(1.4f), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#AB91D7")), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * 服务器时间 → "MM-dd HH:mm"
     */
    public static String formatTime(String bTime) {
        Date date = parseDate(bTime);
        return date == null ? "" : new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(date);
    }

    public static Date parseDate(String time) {
        if (time == null) {
            return null;
        }
        try {
            // DateFormat.parse is lenient by default and may stop before the end of the text, so
            // trailing characters after the seconds are ignored.
            return new SimpleDateFormat(SERVER_TIME, Locale.CHINA).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    public static boolean isPast(Date date) {
        return date != null && date.before(new Date());
    }

    public static boolean isToday(Date date) {
        if (date == null) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // Compares calendar-day strings in the default time zone, so the time of day does not
        // matter.
        return format.format(date).equals(format.format(new Date()));
    }

    public static Date getCurrentDate() {
        return new Date();
    }

    /**
     * 所在周的 7 天（几号，不补零；不在本月的为 "0"），周一开始
     */
    public static List<String> getWeekDays(Date date) {
        // The month is captured before moving to Monday, and the first day of the week is set
        // before that move so it goes back within the same week. For a Wednesday the 2nd, Monday
        // falls in the previous month, giving "0","1","2",…,"6".
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setTime(date);
        int month = calendar.get(Calendar.MONTH);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        List<String> days = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            days.add(calendar.get(Calendar.MONTH) == month ? String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)) : "0");
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    public static float divide(Number a, Number b, int scale) {
        // Operands go through toString, so a Double like 0.1 keeps its decimal text. The quotient
        // is rounded half-up to scale digits and then narrowed to float, so divide(1, 3, 2) gives
        // 0.33. A zero divisor throws ArithmeticException.
        return new BigDecimal(a.toString()).divide(new BigDecimal(b.toString()), scale, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    public static float add(Number a, Number b, int scale) {
        // Rounding happens only after summing: add(1.005, 0, 2) gives 1.01 before the float
        // conversion.
        return new BigDecimal(a.toString()).add(new BigDecimal(b.toString())).setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * 下载文件（课件）
     */
    public static void download(String url, Callback<ResponseBody> callback) {
        // Returns at once; callback receives the response body or the failure later, as
        // Call.enqueue delivers it.
        RetrofitClient.getRetrofit().create(ApiService.class).download(url).enqueue(callback);
    }
}
