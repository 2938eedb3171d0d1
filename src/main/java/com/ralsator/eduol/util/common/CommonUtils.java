/*
 * Static helpers for pages such as video and search. Most methods pass straight through to
 * ListUtils or AppUtils. A few read the connectivity service or the clock, one opens the
 * offline-cache activity, one shares a link to WeChat Moments, and one posts a watch-progress
 * record through Retrofit. No state is kept between calls, so the methods can be called in any
 * order.
 */
package com.ralsator.eduol.util.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.ralsator.eduol.R;
import com.ralsator.eduol.api.ApiService;
import com.ralsator.eduol.ui.activity.mine.MineOfflineVideoSucAct;
import com.ralsator.eduol.util.ListUtils;
import com.taltevan.base.http.CommonSubscriber;
import com.taltevan.base.http.RetrofitClient;
import com.taltevan.base.http.RxSchedulerHepler;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 视频页、搜索页等使用的小工具
 */
public final class CommonUtils {

    /**
     * The private constructor keeps the class static-only.
     */
    private CommonUtils() {
    }

    public static boolean isEmpty(String text) {
        return ListUtils.isEmpty(text);
    }

    public static boolean isListEmpty(List<?> list) {
        return ListUtils.isEmpty(list);
    }

    public static boolean isNetworkConnected(Context context) {
        return AppUtils.isNetworkAvailable(context);
    }

    /**
     * Returns true only when there is an active network, it is connected and its type is Wi-Fi. A
     * null manager or no active network gives false instead of throwing.
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static int getScreenWidth(Context context) {
        return AppUtils.getScreenWidth(context);
    }

    public static void setColorSpan(Context context, TextView tv, int start, String text, int colorRes, int sizeSp) {
        AppUtils.setSpanText(context, tv, start, text, colorRes, sizeSp);
    }

    public static int getStudyCount(int digits) {
        return AppUtils.getRandomCount(digits);
    }

    /**
     * 今天，yyyy-MM-dd
     */
    public static String getDate() {
        // The device clock is formatted in the default time zone. A fresh formatter is made on
        // each call because SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /**
     * 现在，HH:mm:ss
     */
    public static String getTime() {
        return new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /**
     * 打开离线缓存列表
     */
    public static void handleCacheTip(Activity activity) {
        activity.startActivity(new Intent(activity, MineOfflineVideoSucAct.class));
    }

    /**
     * 把应用下载链接分享到微信朋友圈，title 为分享标题
     */
    public static void share(Activity activity, UMShareListener listener, String title) {
        // The image is the launcher icon, and the link and description come from string resources,
        // so only the title changes between calls. listener receives the share callbacks.
        AppUtils.shareLink(SHARE_MEDIA.WEIXIN_CIRCLE, activity, new UMImage(activity, R.drawable.ic_launcher),
                activity.getString(R.string.share_download_url), title, activity.getString(R.string.share_content2), listener);
    }

    /**
     * 上报观看进度，不关心结果
     */
    public static void submitWatchRecord(Context context, int seconds, int videoId, Integer userId, Integer courseId, Integer itemId,
                                         Integer subcourseId, String materiaProper, String watchSeconds) {
        // playTime and videoId are always sent. The other fields go through AppUtils.putIfNotNull
        // under server key names that differ from the parameter names: itemId is sent as "itemsId"
        // and watchSeconds as "watchTime".
        Map<String, String> map = new HashMap<>();
        map.put("playTime", String.valueOf(seconds));
        map.put("videoId", String.valueOf(videoId));
        AppUtils.putIfNotNull(map, "userId", userId);
        AppUtils.putIfNotNull(map, "courseId", courseId);
        AppUtils.putIfNotNull(map, "itemsId", itemId);
        AppUtils.putIfNotNull(map, "subcourseId", subcourseId);
        AppUtils.putIfNotNull(map, "materiaProper", materiaProper);
        AppUtils.putIfNotNull(map, "watchTime", watchSeconds);
        // The result passes through RxSchedulerHepler.handleResult, but both callbacks are empty,
        // so success and failure are both dropped. The returned subscriber is not kept, so the
        // caller has no handle to cancel the request.
        RetrofitClient.getRetrofit().create(ApiService.class).submitWatchRecord(map)
                .compose(RxSchedulerHepler.<Object>handleResult())
                .subscribeWith(new CommonSubscriber<Object>() {
                    @Override
                    protected void onSuccess(Object o) {
                    }

                    @Override
                    protected void onFail(String message, int errorCode, boolean isNetWorkError) {
                    }
                });
    }
}
