/*
 * Gives RxJava Observable subscribers one shared error path. Any failure is matched against common
 * network and HTTP exception types, turned into a user-facing message and passed to the callback's
 * onFailure, always with error code 0. Subclasses still supply onNext, and completion does
 * nothing.
 */
package com.ralsator.eduol.ui.activity.shop.base.net;

import android.util.Log;

import io.reactivex.observers.DisposableObserver;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import retrofit2.HttpException;

public abstract class BaseDisposableObserver<T> extends DisposableObserver<T> {

    private static final String TAG = "HttpDisposableObserver";
    private BaseResponseCallback callback;

    public BaseDisposableObserver(BaseResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(Throwable e) {
        // The try block swallows anything the callback throws and prints its stack trace instead.
        // This includes a NullPointerException when no callback was given. The finally step logs
        // the message in every case.
        try {
            //网络超时
            if (e instanceof SocketTimeoutException) {
                Log.i(TAG,"error：SocketTimeoutException");
                callback.onFailure("网络连接超时",0);
            } else if (e instanceof ConnectException) {//均视为网络错误
                Log.i(TAG,"error：ConnectException");
                callback.onFailure("网络连接超时",0);
            } else if (e instanceof SSLHandshakeException) {  //ssl错误
                Log.i(TAG,"error：SSLHandshakeException");
                callback.onFailure("安全证书异常",0);
            } else if (e instanceof HttpException) {//均视为网络错误
                HttpException httpException = (HttpException) e;
                int code = httpException.code();
                Log.i(TAG,"error：HttpException Code="+code);
                // Only 504, 503, 500 and 404 get their own messages; any other status, such as 502
                // or 403, falls to the generic retry message.
                if (code == 504) {
                    callback.onFailure ("网络异常，请检查您的网络状态:504",0);
                } else if (code == 503) {
                    callback.onFailure ("请求ip限制，请切换网络重试...",0);
                } else if (code == 500) {
                    callback.onFailure ("服务器错误,请联络网络管理员",0);
                } else if (code == 404) {
                    callback.onFailure ("请求的地址不存在:404",0);
                } else {
                    callback.onFailure ("请求失败,请重试...",0);
                }
            } else if (e instanceof UnknownHostException) {  //域名解析失败
                Log.i(TAG,"error：UnknownHostException");
                callback.onFailure ("域名解析失败",0);
            } else {
                // The catch-all branch also receives the TimeoutException raised by
                // BaseServer.toSubscribe's timeout operator, since it is not a
                // SocketTimeoutException.
                Log.i(TAG,"error："+e.getMessage());
                callback.onFailure ("请求失败:"+e.getMessage(),0);
            }
        } catch (Exception er) {
            er.printStackTrace();
        } finally {
            Log.i(TAG,"error:"+e.getMessage());
        }
    }

    @Override
    public void onComplete() {
    }
}
