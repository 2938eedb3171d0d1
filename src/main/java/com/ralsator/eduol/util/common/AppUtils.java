/*
 * Shared static helpers. They cover device and app queries, user and course values read from
 * UserManager, reading raw {"S","msg","V"} replies with org.json, chart data, date and text
 * formatting, Umeng sharing, and server requests. Each request method builds a string map, leaving
 * out null values through putIfNotNull. It then creates a Retrofit service, applies a
 * RxSchedulerHepler transformer and subscribes the caller's CommonSubscriber, so results reach the
 * caller only through that subscriber. reLogin and loadCourseData also write to UserManager and
 * post MessageEvents on EventBus.
 */
package com.ralsator.eduol.util.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.ralsator.eduol.R;
import com.ralsator.eduol.api.ApiService;
import com.ralsator.eduol.api.ExamService;
import com.ralsator.eduol.api.LoginApi;
import com.ralsator.eduol.entity.BaseLoginBean;
import com.ralsator.eduol.entity.User;
import com.ralsator.eduol.entity.course.CheckCommentRsBean;
import com.ralsator.eduol.entity.course.Course;
import com.ralsator.eduol.entity.event.MessageEvent;
import com.ralsator.eduol.entity.home.AppAD;
import com.ralsator.eduol.entity.home.HomeVideoBean;
import com.ralsator.eduol.entity.testbank.QuestionLib;
import com.ralsator.eduol.entity.testbank.SaveProblem;
import com.ralsator.eduol.entity.testbank.Topic;
import com.ralsator.eduol.entity.testbank.WrongOrColltion;
import com.ralsator.eduol.mvp.RetryListener;
import com.ralsator.eduol.ui.activity.mine.login.LoginRegisterAct;
import com.ralsator.eduol.ui.dialog.WechatDialog;
import com.ralsator.eduol.util.EventLogUtil;
import com.ralsator.eduol.util.user.UserManager;
import com.taltevan.base.http.CommonSubscriber;
import com.taltevan.base.http.NetworkUtil;
import com.taltevan.base.http.RetrofitClient;
import com.taltevan.base.http.RxSchedulerHepler;
import com.taltevan.base.util.ToastUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * 应用通用工具：网络、用户、格式化、分享及接口请求
 */
public final class AppUtils {

    /**
     * parseDate tries these patterns in this order. SimpleDateFormat.parse accepts a match at the
     * start of the text and ignores the rest, so the longer date-time patterns must come first or
     * the time part would be dropped.
     */
    private static final String[] DATE_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy.MM.dd"};

    private AppUtils() {
    }

    /* ---------- 设备 / 应用 ---------- */

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtil.isNetAvailable(context);
    }

    public static String getMetaData(Context context, String key) {
        try {
            // The GET_META_DATA flag is needed for metaData to be filled. A missing key or a
            // missing bundle gives null.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData == null || info.metaData.get(key) == null) {
                return null;
            }
            // String.valueOf turns non-string meta-data, such as an integer, into its text form.
            return String.valueOf(info.metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isWeChatInstalled(Context context) {
        try {
            // Only the presence of the WeChat package is checked. If it is not found, the result
            // is false.
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void trackEvent(Context context, String event) {
        // Always logs with code 0 and no message, giving a line such as "event code=0".
        EventLogUtil.log(context, event, 0, null);
    }

    /* ---------- 用户 / 课程 ---------- */

    /**
     * 所选课程的 id，未选为 null
     */
    public static Integer getCourseId() {
        Course course = UserManager.getInstance().getSelectedCourse();
        return course == null ? null : course.getId();
    }

    public static Integer getUserId() {
        return UserManager.getInstance().getUserId();
    }

    public static boolean isValidId(Integer id) {
        // Null, 0 and negative ids all count as invalid.
        return id != null && id > 0;
    }

    /**
     * 商城使用的证书（课程）id，没有时为 0
     */
    public static int getCertId() {
        Integer id = getCourseId();
        // The null check comes before unboxing. No selected course gives 0 instead of a
        // NullPointerException.
        return id == null ? 0 : id;
    }

    public static String getToken() {
        return UserManager.getInstance().getToken();
    }

    public static String getHobby() {
        Course category = UserManager.getInstance().getCurrentCategory();
        if (category != null && category.getShortName() != null) {
            return category.getShortName();
        }
        // "xlliss" is returned when there is no current category or it has no short name.
        return "xlliss";
    }

    public static boolean hasLoginRecord(Context context) {
        // Only a cached user in UserManager counts. Whether that session is still valid is not
        // checked.
        return UserManager.getInstance().getUser() != null;
    }

    /**
     * 密码至少 6 位，否则提示并返回 false
     */
    public static boolean checkPassword(Activity activity, String pwd) {
        // Only length is checked, so a null password or one of five characters fails, and six
        // spaces pass.
        if (pwd == null || pwd.length() < 6) {
            ToastUtil.show("请输入最少6位数密码");
            return false;
        }
        return true;
    }

    /**
     * 有提示时先提示，再打开登录页
     */
    public static void goLogin(Context context, String tip) {
        if (!TextUtils.isEmpty(tip)) {
            ToastUtil.show(tip);
        }
        Intent intent = new Intent(context, LoginRegisterAct.class);
        if (!(context instanceof Activity)) {
            // Starting an Activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK on
            // Android.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 联系老师解锁
     */
    public static void showVipTip(Activity activity) {
        new XPopup.Builder(activity).asCustom(new WechatDialog(activity, 1)).show();
    }

    /* ---------- 原始报文 {"S","msg","V"} ---------- */

    /**
     * 报文的状态 S（1 成功，1001 登录失效，2000 无数据），解析失败为 -1
     */
    public static int getResultCode(String json) {
        try {
            // getInt throws when S is missing or not numeric. That case, together with null or
            // malformed text, ends in the catch and returns -1.
            return new JSONObject(json).getInt("S");
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * 字段 V 的文本，没有时为 ""
     */
    public static String getResultData(String json) {
        try {
            Object v = new JSONObject(json).opt("V");
            // An explicit JSON null gives "" instead of "null". An object or array in V comes back
            // as its JSON text.
            return v == null || v == JSONObject.NULL ? "" : v.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * V[key] 的文本，没有时为 ""
     */
    public static String getResultData(String json, Object key) {
        try {
            JSONObject v = new JSONObject(json).optJSONObject("V");
            // The key is turned into text, so passing the int 5 reads V["5"]. When V is missing or
            // is not an object, the result is "".
            Object value = v == null ? null : v.opt(String.valueOf(key));
            return value == null || value == JSONObject.NULL ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static JSONArray getJsonArray(String json, String key) {
        try {
            // A missing key, a value of another type, or text that does not parse all give null.
            return new JSONObject(json).optJSONArray(key);
        } catch (Exception e) {
            return null;
        }
    }

    public static JSONObject getJsonObject(String json, String key) {
        try {
            // A missing key, a value of another type, or text that does not parse all give null.
            return new JSONObject(json).optJSONObject(key);
        } catch (Exception e) {
            return null;
        }
    }

    /* ---------- 图表 ---------- */

    /**
     * 与 dates 对齐的正确率和学习时长（分钟换成小时），缺的日期为 0
     */
    public static JSONObject buildChartData(List<String> dates, Map<String, ? extends Number> correctRate, Map<String, ? extends Number> times) {
        List<String> dateList = new ArrayList<>();
        List<Float> crList = new ArrayList<>();
        List<Float> timeList = new ArrayList<>();
        // The output lists follow the order of dates and have the same length. A date missing from
        // either map adds 0 there.
        for (String date : dates) {
            dateList.add(date);
            Number cr = correctRate == null ? null : correctRate.get(date);
            crList.add(cr == null ? 0f : cr.floatValue());
            Number time = times == null ? null : times.get(date);
            // Times are divided by 60, so 90 minutes becomes 1.5 hours.
            timeList.add(time == null ? 0f : time.floatValue() / 60f);
        }
        JSONObject result = new JSONObject();
        try {
            result.put("dateList", dateList);
            result.put("crList", crList);
            result.put("timeList", timeList);
        } catch (Exception ignored) {
            // 键不为空，不会出错
        }
        return result;
    }

    /**
     * 截至今天的最近 days 天（yyyy-MM-dd）
     */
    public static List<String> getRecentDates(int days) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        List<String> list = new ArrayList<>();
        // Today comes first and each entry is one day earlier. For example, days = 3 gives today,
        // yesterday and the day before. Zero or a negative number gives an empty list.
        for (int i = 0; i < days; i++) {
            list.add(format.format(calendar.getTime()));
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }
        return list;
    }

    /* ---------- 格式化 ---------- */

    /**
     * 正确率，如 "85%"
     */
    public static String getAccuracy(int done, int correct) {
        // The result is rounded to a whole percent. For example, 17 correct of 20 gives "85%", 3
        // of 7 gives 42.86, which rounds to "43%", and done ≤ 0 gives "0%".
        return (done <= 0 ? 0 : Math.round(correct * 100f / done)) + "%";
    }

    /**
     * 分数等级 1..5
     */
    public static int getScoreLevel(int score) {
        // Bands are ten points wide from 60 upward, so 85 gives 4. Anything below 60, including
        // negative scores, gives 1.
        if (score >= 90) {
            return 5;
        } else if (score >= 80) {
            return 4;
        } else if (score >= 70) {
            return 3;
        } else if (score >= 60) {
            return 2;
        }
        return 1;
    }

    /**
     * HH:mm:ss
     */
    public static String formatSeconds(int seconds) {
        // Hours are not wrapped at 24. For example, 3725 gives "01:02:05" and 90000 gives
        // "25:00:00".
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /**
     * 日期文本或毫秒数按 pattern 重新格式化，失败为 ""
     */
    public static String formatDate(String dateOrMillis, String pattern) {
        // secondsAllowed is false here, so a string of digits is always read as milliseconds,
        // unlike in formatTime.
        Date date = parseDate(dateOrMillis, false);
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * yyyy-MM-dd HH:mm；数字小于 10^12 按秒，否则按毫秒
     */
    public static String formatTime(Object time) {
        Date date = null;
        if (time instanceof Number) {
            // longValue drops any fraction, and the seconds-or-milliseconds rule in fromNumber
            // then applies.
            date = fromNumber(((Number) time).longValue());
        } else if (time != null) {
            date = parseDate(time.toString(), true);
        }
        return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
    }

    private static Date fromNumber(long value) {
        // Values below 10^12 are taken as seconds. For example, 1,000,000,000 is multiplied by
        // 1000, while 1,000,000,000,000 is used as milliseconds.
        return new Date(value < 1000000000000L ? value * 1000 : value);
    }

    private static Date parseDate(String text, boolean secondsAllowed) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        String value = text.trim();
        // Only unsigned digit strings take the numeric path. Everything else goes to the pattern
        // list.
        if (value.matches("\\d+")) {
            long number = Long.parseLong(value);
            return secondsAllowed ? fromNumber(number) : new Date(number);
        }
        for (String pattern : DATE_PATTERNS) {
            try {
                // A new SimpleDateFormat is built for each attempt because the class is not
                // thread-safe. The first pattern that parses returns at once.
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(value);
            } catch (ParseException ignored) {
                // 试下一种格式
            }
        }
        return null;
    }

    /**
     * 去掉 html 标签和首尾空白
     */
    public static String formatText(String text) {
        // Everything from "<" to the next ">" is removed and the result is trimmed. For example,
        // "<p>Hi</p> " becomes "Hi". Entities such as &nbsp; stay as they are.
        return text == null ? "" : text.replaceAll("<[^>]*>", "").trim();
    }

    /**
     * 位数为 digits 的随机数（购买人数）
     */
    public static int getRandomCount(int digits) {
        // For digits = 3, min is 100 and nextInt(900) adds 0 to 899, giving 100 to 999. digits
        // must be at least 1, because 0 casts 0.1 down to 0 and nextInt(0) throws.
        int min = (int) Math.pow(10, digits - 1);
        return min + new Random().nextInt(min * 9);
    }

    /**
     * 给 tv 当前文字中从 start 起的 text 着色并设字号（sp）
     */
    public static void setSpanText(Context context, TextView tv, int start, String text, int colorRes, int sizeSp) {
        CharSequence current = tv.getText();
        // If the view already holds a Spannable, it is changed in place and its earlier spans
        // stay. Otherwise a copy is made and set back at the end.
        Spannable span = current instanceof Spannable ? (Spannable) current : new SpannableString(current);
        // The end is clamped to the text length. For example, in "共100人" with start 1 and text
        // "100", spans cover 1 to 4. A start past the text, or a negative start, changes nothing.
        int end = Math.min(span.length(), start + text.length());
        if (start < 0 || start >= end) {
            return;
        }
        span.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorRes)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The true flag makes AbsoluteSizeSpan read the size in dip units.
        span.setSpan(new AbsoluteSizeSpan(sizeSp, true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (span != current) {
            tv.setText(span);
        }
    }

    /* ---------- 分享 ---------- */

    public static void shareLink(SHARE_MEDIA media, Activity activity, UMImage image, String url, String title, String desc, UMShareListener listener) {
        // The link is wrapped in a UMWeb card with title, description and thumbnail, and the share
        // starts at once. The listener may be null, as share passes.
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(desc);
        web.setThumb(image);
        new ShareAction(activity).setPlatform(media).withMedia(web).setCallback(listener).share();
    }

    /**
     * 把应用下载链接分享给微信好友，title 为分享标题
     */
    public static void shareToWechat(Activity activity, UMShareListener listener, String title) {
        // The thumbnail is the launcher icon, and the link and description come from string
        // resources. Only the title varies per call.
        shareLink(SHARE_MEDIA.WEIXIN, activity, new UMImage(activity, R.drawable.ic_launcher),
                activity.getString(R.string.share_download_url), title, activity.getString(R.string.share_content2), listener);
    }

    /**
     * 分享试听课程
     */
    public static void share(Activity activity, HomeVideoBean video) {
        // The video's large picture is used when it has a URL, and the launcher icon otherwise.
        // The shared link is still the app download URL, with the course name as the title.
        UMImage image = TextUtils.isEmpty(video.getBigPicUrl()) ? new UMImage(activity, R.drawable.ic_launcher)
                : new UMImage(activity, video.getBigPicUrl());
        shareLink(SHARE_MEDIA.WEIXIN, activity, image, activity.getString(R.string.share_download_url),
                video.getKcname(), activity.getString(R.string.share_content2), null);
    }

    /* ---------- 接口 ---------- */

    private static ApiService api() {
        // A new service proxy is created on every call from the shared Retrofit instance.
        return RetrofitClient.getRetrofit().create(ApiService.class);
    }

    private static ExamService exam() {
        return RetrofitClient.getRetrofit().create(ExamService.class);
    }

    /**
     * Null values are left out, so the server gets no key instead of the text "null". Any other
     * value is sent as its String.valueOf text.
     */
    static void putIfNotNull(Map<String, String> map, String key, Object value) {
        if (value != null) {
            map.put(key, String.valueOf(value));
        }
    }

    /**
     * 课程列表，保存后发出 SELECT_PERSONAL_ONE
     */
    public static void loadCourseData(Context context) {
        // The request sends an empty parameter map. On failure nothing happens, so the stored
        // course list stays as it was and no event is posted.
        api().getCourseList(new HashMap<>())
                .compose(RxSchedulerHepler.<List<Course>>handleResult())
                .subscribeWith(new CommonSubscriber<List<Course>>() {
                    @Override
                    protected void onSuccess(List<Course> courses) {
                        UserManager.getInstance().setCourseList(courses);
                        EventBus.getDefault().post(new MessageEvent("SELECT_PERSONAL_ONE"));
                    }

                    @Override
                    protected void onFail(String message, int errorCode, boolean isNetWorkError) {
                    }
                });
    }

    /**
     * 登录失效（1001）、启动或注册后：重新取登录凭证并为已登录用户续期会话，成功后发出 ISlOGIN
     * 并回调 onRetry；没有用户或续期失败则打开登录页
     */
    public static void reLogin(final Activity activity, final RetryListener listener) {
        User user = UserManager.getInstance().getUser();
        // Without a cached user there is nothing to renew, so the login page opens at once and the
        // listener is never called.
        if (user == null) {
            goLogin(activity, "登录已失效，请重新登录");
            return;
        }
        Map<String, String> map = new HashMap<>();
        putIfNotNull(map, "userId", user.getId());
        putIfNotNull(map, "account", user.getAccount());
        RetrofitClient.getRetrofit().create(LoginApi.class).getLoginToken(map)
                .compose(RxSchedulerHepler.<BaseLoginBean>handleResult())
                .subscribeWith(new CommonSubscriber<BaseLoginBean>() {
                    @Override
                    protected void onSuccess(BaseLoginBean bean) {
                        // The new key and token are put into the UserManager cache before the
                        // event is posted and onRetry runs, so both already see the new values.
                        UserManager.getInstance().cache.put("publicKey", bean.publicKey);
                        UserManager.getInstance().cache.put("encryptToken", bean.encryptToken);
                        EventBus.getDefault().post(new MessageEvent("ISlOGIN"));
                        // listener must not be null. It is called only on success.
                        listener.onRetry();
                    }

                    @Override
                    protected void onFail(String message, int errorCode, boolean isNetWorkError) {
                        // On failure the server's message is passed to goLogin, so it shows as a
                        // toast before the login page opens, if it is not empty.
                        goLogin(activity, message);
                    }
                });
    }

    public static void postRequest(String url, Map<String, String> params, CommonSubscriber<String> subscriber) {
        // The caller supplies both the URL and the parameters. Nothing is added to or taken out of
        // the map.
        RetrofitClient.getRetrofit().create(LoginApi.class).postRequest(url, params)
                .compose(RxSchedulerHepler.<String>handleResult())
                .subscribeWith(subscriber);
    }

    /**
     * 省市列表原始报文
     */
    @SuppressWarnings("unchecked")
    public static void getCityList(CommonSubscriber<String> subscriber) {
        // handleStringResult hands over the raw reply text rather than a parsed model.
        api().getCityList().compose(RxSchedulerHepler.handleStringResult()).subscribeWith(subscriber);
    }

    public static void loadAds(Context context, CommonSubscriber<List<AppAD>> subscriber, boolean showLoading) {
        api().getAdList().compose(RxSchedulerHepler.<List<AppAD>>handleResult()).subscribeWith(subscriber);
    }

    /**
     * 是否购买且未评价
     */
    public static void checkComment(Context context, Integer itemId, CommonSubscriber<CheckCommentRsBean.VBean> subscriber) {
        Map<String, String> map = new HashMap<>();
        putIfNotNull(map, "itemsId", itemId);
        putIfNotNull(map, "userId", getUserId());
        exam().checkComment(map).compose(RxSchedulerHepler.<CheckCommentRsBean.VBean>handleResult()).subscribeWith(subscriber);
    }

    /**
     * 发表评论（commentId 为 0），或给评论点赞
     */
    public static void sendComment(Context context, Integer courseId, String content, Integer commentId, CommonSubscriber<Object> subscriber) {
        Map<String, String> map = new HashMap<>();
        putIfNotNull(map, "userId", getUserId());
        putIfNotNull(map, "courseId", courseId);
        putIfNotNull(map, "content", content);
        // A commentId of 0 is sent as "0", while a null commentId is left out.
        putIfNotNull(map, "commentId", commentId);
        exam().sendComment(map).compose(RxSchedulerHepler.<Object>handleResult()).subscribeWith(subscriber);
    }

    public static void submitCourseEvaluate(Context context, int courseId, String content, int itemId, String orderId, int rating, CommonSubscriber<Object> subscriber) {
        Map<String, String> map = new HashMap<>();
        // The primitive ids and the score are always sent. content and OrderID are added only when
        // they are not null.
        map.put("courseId", String.valueOf(courseId));
        putIfNotNull(map, "content", content);
        map.put("itemsId", String.valueOf(itemId));
        putIfNotNull(map, "OrderID", orderId);
        map.put("score", String.valueOf(rating));
        exam().submitAppCommentNew(map).compose(RxSchedulerHepler.<Object>handleResult()).subscribeWith(subscriber);
    }

    public static void submitReply(Context context, String socialType, int id, String content, int toUserId, CommonSubscriber<Topic> subscriber) {
        Map<String, String> map = new HashMap<>();
        putIfNotNull(map, "socialType", socialType);
        // topicId and toUserId are primitives, so they are always sent, 0 included.
        map.put("topicId", String.valueOf(id));
        putIfNotNull(map, "content", content);
        map.put("toUserId", String.valueOf(toUserId));
        putIfNotNull(map, "userId", getUserId());
        exam().addReply(map).compose(RxSchedulerHepler.<Topic>handleResult()).subscribeWith(subscriber);
    }

    public static void postQuestionReply(Context context, String socialType, Integer courseId, Integer chapterId, String content,
                                         Integer userId, Integer questionId, CommonSubscriber<List<Topic>> subscriber) {
        Map<String, String> map = new HashMap<>();
        putIfNotNull(map, "socialType", socialType);
        putIfNotNull(map, "courseId", courseId);
        putIfNotNull(map, "chapterId", chapterId);
        putIfNotNull(map, "content", content);
        putIfNotNull(map, "userId", userId);
        putIfNotNull(map, "questionId", questionId);
        exam().addQuestionComment(map).compose(RxSchedulerHepler.<List<Topic>>handleResult()).subscribeWith(subscriber);
    }

    /**
     * question must not be null. Its id and chapter id are read directly, while null subcourse and
     * paper ids are left out.
     */
    private static Map<String, String> collectParams(QuestionLib question, Integer subcourseId, Integer paperId) {
        Map<String, String> map = new HashMap<>();
        putIfNotNull(map, "userId", getUserId());
        putIfNotNull(map, "questionLibId", question.getId());
        putIfNotNull(map, "chapterId", question.getChapterId());
        putIfNotNull(map, "subcourseId", subcourseId);
        putIfNotNull(map, "paperId", paperId);
        return map;
    }

    /**
     * 收藏 / 取消收藏，原始报文 V.state：1 已收藏，0 未收藏
     */
    @SuppressWarnings("unchecked")
    public static void collectQuestion(Context context, QuestionLib question, Integer subcourseId, Integer paperId, CommonSubscriber<String> subscriber) {
        // Collecting and removing build the same parameters and differ only in the endpoint
        // called.
        exam().collectQuestion(collectParams(question, subcourseId, paperId))
                .compose(RxSchedulerHepler.handleStringResult()).subscribeWith(subscriber);
    }

    /**
     * 取消收藏，原始报文 V.state 为 0
     */
    @SuppressWarnings("unchecked")
    public static void removeCollection(Context context, QuestionLib question, Integer subcourseId, Integer paperId, CommonSubscriber<String> subscriber) {
        exam().removeCollection(collectParams(question, subcourseId, paperId))
                .compose(RxSchedulerHepler.handleStringResult()).subscribeWith(subscriber);
    }

    /**
     * 用户收藏的试题 id（可按章节、试卷过滤）
     */
    public static void getWrongOrCollectionList(Context context, Integer userId, Integer subCourseId, Integer chapterId, Integer paperId,
                                                CommonSubscriber<List<WrongOrColltion>> subscriber) {
        // Every filter is optional. A null value is left out rather than sent empty.
        Map<String, String> map = new HashMap<>();
        putIfNotNull(map, "userId", userId);
        putIfNotNull(map, "subcourseId", subCourseId);
        putIfNotNull(map, "chapterId", chapterId);
        putIfNotNull(map, "paperId", paperId);
        exam().getCollectionList(map).compose(RxSchedulerHepler.<List<WrongOrColltion>>handleResult()).subscribeWith(subscriber);
    }

    /**
     * 交卷（章节练习 doTypeId 2、模拟考试 3），原始报文为成绩报告
     */
    public static void submitPaper(Context context, int doTypeId, Integer subcourseId, Integer chapterId, Integer paperId, String questionIds,
                                   String answerTimeSec, boolean isSubmit, List<SaveProblem> problems, CommonSubscriber<String> subscriber) {
        Map<String, String> map = new HashMap<>();
        // doTypeId is always sent, and chapterId and paperId only when set. The shared fields are
        // added in submitAnswers.
        map.put("doTypeId", String.valueOf(doTypeId));
        putIfNotNull(map, "chapterId", chapterId);
        putIfNotNull(map, "paperId", paperId);
        submitAnswers(map, subcourseId, questionIds, answerTimeSec, problems, subscriber);
    }

    /**
     * 每日一练 / 闯关交卷
     */
    public static void submitPaper(Context context, Integer subcourseId, int dayId, int challId, String questionIds, String answerTimeSec,
                                   boolean isSubmit, List<SaveProblem> problems, CommonSubscriber<String> subscriber) {
        Map<String, String> map = new HashMap<>();
        // dayId and challId are primitives, so both are always sent, even when 0.
        map.put("dayId", String.valueOf(dayId));
        map.put("challId", String.valueOf(challId));
        submitAnswers(map, subcourseId, questionIds, answerTimeSec, problems, subscriber);
    }

    @SuppressWarnings("unchecked")
    private static void submitAnswers(Map<String, String> map, Integer subcourseId, String questionIds, String answerTimeSec,
                                      List<SaveProblem> problems, CommonSubscriber<String> subscriber) {
        putIfNotNull(map, "userId", getUserId());
        putIfNotNull(map, "subcourseId", subcourseId);
        putIfNotNull(map, "questionIds", questionIds);
        putIfNotNull(map, "answerTime", answerTimeSec);
        // The answers go as one JSON array string. A null list is sent as "[]".
        map.put("answers", new Gson().toJson(problems == null ? new ArrayList<SaveProblem>() : problems));
        exam().submitPaper(map).compose(RxSchedulerHepler.handleStringResult()).subscribeWith(subscriber);
    }

    /**
     * 直播间的分享地址
     */
    public static void requestLiveUrl(Context context, String roomId, String nickName, String role, int type, CommonSubscriber<String> subscriber) {
        Map<String, String> map = new HashMap<>();
        putIfNotNull(map, "roomId", roomId);
        putIfNotNull(map, "nickName", nickName);
        putIfNotNull(map, "role", role);
        // type is always sent. The text fields are left out when null.
        map.put("type", String.valueOf(type));
        api().getLiveUrl(map).compose(RxSchedulerHepler.<String>handleResult()).subscribeWith(subscriber);
    }

    /**
     * 直播（type 1）/ 回放（type 2）鉴权，非空表示可以观看
     */
    public static void requestVideoAuth(Context context, String id, String account, String role, int type, CommonSubscriber<String> subscriber) {
        Map<String, String> map = new HashMap<>();
        putIfNotNull(map, "videoId", id);
        putIfNotNull(map, "account", account);
        putIfNotNull(map, "role", role);
        // type is always sent. The text fields are left out when null.
        map.put("type", String.valueOf(type));
        api().getVideoAuth(map).compose(RxSchedulerHepler.<String>handleResult()).subscribeWith(subscriber);
    }

    public static void reserveLive(Context context, Integer videoId, Integer xkwMoney, Integer userId, CommonSubscriber<Object> subscriber) {
        Map<String, String> map = new HashMap<>();
        // The video id is sent under the key videoTeachId. Any null argument is left out.
        putIfNotNull(map, "videoTeachId", videoId);
        putIfNotNull(map, "xkwMoney", xkwMoney);
        putIfNotNull(map, "userId", userId);
        api().reserveVideoTeach(map).compose(RxSchedulerHepler.<Object>handleResult()).subscribeWith(subscriber);
    }
}
