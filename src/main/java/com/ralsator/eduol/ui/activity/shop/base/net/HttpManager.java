/*
 * Keeps one HttpManager for the process, which creates the EduolServer lazily and builds Retrofit
 * instances for a given url argument. Every client it builds passes each request through three
 * interceptors in order. The header interceptor adds fixed headers and the stored cookie, the
 * session interceptor saves any JSESSIONID from the response into UserManager, and the logging
 * interceptor writes a short summary to logcat. The cookie is saved by one interceptor and read by
 * the other through UserManager, so a session set by one response is sent with every later
 * request.
 */
package com.ralsator.eduol.ui.activity.shop.base.net;

import android.util.Log;

import com.ralsator.eduol.util.user.UserManager;
import com.ralsator.eduol.util.ListUtils;

import io.reactivex.annotations.NonNull;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpManager {
    private static HttpManager instance = null;
    /**
     * Connect, write and read timeouts all use this 5000 ms value, so each phase of a request can
     * fail on its own after 5 s.
     */
    private static final long TIMEOUT_MSEC = 5000;

    private static final String TAG = "HttpManager";

    public EduolServer eduolServer;

    private HttpManager() {
    }

    /**
     * Double-checked lazy creation: the outer null test avoids locking once the instance exists.
     * The inner test stops two threads that both saw null from each creating an instance.
     */
    public static HttpManager getIns() {
        if (instance == null) {
            synchronized (HttpManager.class) {
                if (instance == null) {
                    instance = new HttpManager();
                }
            }
        }
        return instance;
    }


    /**
     * The EduolServer is created on first use, and the same object is returned afterwards.
     */
    public EduolServer getEduolServer() {
        if (eduolServer == null) {
            eduolServer = new EduolServer();
        }
        return eduolServer;
    }


    private OkHttpClient.Builder getOkHttpBuilder() {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // The header interceptor is added before the session interceptor, so it runs first and the
        // outgoing request already carries the stored cookie.
        builder.addInterceptor(getHeaderInterceptor());
        builder.addInterceptor(getSessionInterceptor());

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(@NonNull String message) {
                Log.d(TAG, "Http:===" + message);
            }
        });
        // 不记录请求头和内容, 以免会话 Cookie 进入日志
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        builder.addInterceptor(interceptor);

        builder.connectTimeout(TIMEOUT_MSEC, TimeUnit.MILLISECONDS);
        builder.writeTimeout(TIMEOUT_MSEC, TimeUnit.MILLISECONDS);
        builder.readTimeout(TIMEOUT_MSEC, TimeUnit.MILLISECONDS);
        // With this on, OkHttp may retry a request after a connection failure, and that retry
        // counts within the timeouts set above.
        builder.retryOnConnectionFailure(true);
        return builder;
    }


    /**
     * The cookie is read from UserManager on each request, not when the client is built, so a
     * cookie saved later is still sent. The method and body of the original request are copied
     * unchanged into the new one.
     */
    private Interceptor getHeaderInterceptor() {
        return chain -> {
            // 使用当前请求
            Request origin = chain.request();

            // 设置请求头
            Request.Builder requestBuilder = origin.newBuilder()
                    .addHeader("Accept-Language", "zh-CN,zh;q=0.8,en-US;q=0.5,en;q=0.3")
                    .addHeader("Accept", "application/json," + "text/javascript," + "*/*;" + "charset=UTF-8")
                    .addHeader("Cookie", "" + UserManager.getInstance().getCookie())
                    .addHeader("Content-Type", "application/json; " + "charset=UTF-8")
                    .addHeader("Terminal", ListUtils.getTerminal())
                    .method(origin.method(), origin.body());


            Request request = requestBuilder.build();
            return chain.proceed(request);
        };
    }

    private Interceptor getSessionInterceptor() {
        return chain -> {
            Request originalRequest = chain.request();

            // The request is passed on first, and only the response is examined; nothing in the
            // request is changed.
            Response originalResponse = chain.proceed(originalRequest);
            if (!originalResponse.headers("Set-Cookie").isEmpty()) {
                List<String> cookies = originalResponse.headers("Set-Cookie");
                for (String cookie : cookies) {
                    // Only cookies that start with JSESSIONID are kept, and only the part before
                    // the first semicolon. For example, "JSESSIONID=ab12; Path=/" is saved as
                    // "JSESSIONID=ab12". Each matching header goes to saveCookie in the order the
                    // headers appear.
                    if (cookie.startsWith("JSESSIONID")) {
                        String[] cookieValue = cookie.split(";");
                        if (cookieValue[0] != null) {
                            UserManager.getInstance().saveCookie(cookieValue[0]);


                        }
                    }
                }
            }

            return originalResponse;
        };

    }

    /**
     * Every call builds a new Retrofit and a new OkHttpClient. Gson parses the JSON bodies into
     * the response types, and the RxJava2 adapter lets API methods return an Observable or a
     * Single.
     */
    public Retrofit getRetrofit(String url) {
        return new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(com.taltevan.base.http.RetrofitClient.serverUrl(url))
                .client(getOkHttpBuilder().build())
                .build();
    }
}
