/*
 * Fetches a token response over HTTP with OkHttp and hands the raw body back through TokenCallback
 * on the main thread. Network errors and non-2xx responses both end in onFail, the first with the
 * exception message and the second with the response body. Success passes the body unparsed.
 */
package com.ralsator.eduol.ui.activity.talkfun.http;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求直播间 token，结果原样（{"code":0,"data":{"access_token":…}}）在主线程回调
 */
public class TalkfunTokenRequester {

    public interface TokenCallback {
        void onSuccess(String response);

        void onFail(String error);
    }

    /**
     * Bound to the main looper so callbacks run on the UI thread, whichever OkHttp worker thread
     * finished the call.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Read when the posted runnable runs, not when the request starts, so clearing it before
     * delivery drops the result.
     */
    private TokenCallback callback;

    public void setCallback(TokenCallback callback) {
        this.callback = callback;
    }

    public void request(String url) {
        // Builds a new client for each call; enqueue returns at once and the callback runs on an
        // OkHttp background thread.
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // String.valueOf turns a null message into the text "null" instead of passing null
                // on.
                fail(String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the worker thread before posting; a missing body becomes an
                // empty string.
                final String body = response.body() == null ? "" : response.body().string();
                // isSuccessful covers codes 200 to 299; any other code goes to onFail with the
                // body text.
                if (!response.isSuccessful()) {
                    fail(body);
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onSuccess(body);
                        }
                    }
                });
            }
        });
    }

    private void fail(final String error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFail(error);
                }
            }
        });
    }
}
