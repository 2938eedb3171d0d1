/*
 * Lazily builds one Retrofit instance shared by the app. Its OkHttp client uses ApiDns, 15-second
 * connect, read and write timeouts, basic logging and an in-memory cookie jar. serverUrl can point
 * the base URL at another server through a system property. Cookies live only in the process, so
 * after a restart there are none.
 */
package com.taltevan.base.http;

import com.taltevan.base.common.BaseConstant;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 应用接口的 Retrofit（单例）
 */
public final class RetrofitClient {

    /**
     * volatile, so another thread sees the fully built instance after the double-checked lock in
     * getRetrofit.
     */
    private static volatile Retrofit retrofit;

    private RetrofitClient() {
    }

    public static Retrofit getRetrofit() {
        // The outer check skips locking once the instance exists; the inner one stops two threads
        // that both saw null from building it twice.
        if (retrofit == null) {
            synchronized (RetrofitClient.class) {
                if (retrofit == null) {
                    HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
                    // BASIC logs the request and response lines, not headers or bodies.
                    logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
                    OkHttpClient client = new OkHttpClient.Builder()
                            .dns(new ApiDns())
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(15, TimeUnit.SECONDS)
                            .writeTimeout(15, TimeUnit.SECONDS)
                            .addInterceptor(logging)
                            .cookieJar(new SessionCookieJar())
                            .build();
                    // The base URL goes through serverUrl once, at first build; setting the
                    // property later does not change this instance.
                    retrofit = new Retrofit.Builder()
                            .baseUrl(serverUrl(BaseConstant.BASE_URL))
                            .client(client)
                            // 纯文本接口返回 String，Scalars 须在 Gson 之前
                            .addConverterFactory(ScalarsConverterFactory.create())
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build();
                }
            }
        }
        return retrofit;
    }

    /**
     * 登录会话：服务器返回的 Cookie 在进程内保留，之后的请求带上
     */
    private static final class SessionCookieJar implements CookieJar {
        /**
         * Keyed by cookie name only, so a cookie from any host replaces an earlier one with the
         * same name.
         */
        private final Map<String, Cookie> cookies = new ConcurrentHashMap<>();

        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> list) {
            for (Cookie cookie : list) {
                cookies.put(cookie.name(), cookie);
            }
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> list = new ArrayList<>();
            for (Cookie cookie : cookies.values()) {
                // Expired cookies are removed as they are met; ConcurrentHashMap allows removal
                // while its values are being iterated.
                if (cookie.expiresAt() < System.currentTimeMillis()) {
                    cookies.values().remove(cookie);
                } else if (cookie.matches(url)) {
                    list.add(cookie);
                }
            }
            return list;
        }
    }

    /**
     * 服务器设置：系统属性 eduol.server（如 http://127.0.0.1:8089）有值时，
     * 把 url 的协议、主机和端口换成它，路径和参数不变；没有设置时原样返回
     */
    public static String serverUrl(String url) {
        String server = System.getProperty("eduol.server");
        // A missing or empty property, or a null url, returns url unchanged.
        if (server == null || server.isEmpty() || url == null) {
            return url;
        }
        HttpUrl target = HttpUrl.parse(url);
        HttpUrl base = HttpUrl.parse(server);
        // If either string fails to parse as an http or https URL, url is also returned unchanged.
        if (target == null || base == null) {
            return url;
        }
        // Example: a target with path /api/list and query p=1 keeps both and takes only the
        // scheme, host and port of the property; a property without a port gets its scheme's
        // default, 80 or 443.
        return target.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build().toString();
    }
}
