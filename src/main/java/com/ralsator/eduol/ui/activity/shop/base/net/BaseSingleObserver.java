/*
 * Gives RxJava Single subscribers the same error handling as BaseDisposableObserver, but with two
 * possible callbacks. An error is reported through whichever one of the single-value or list
 * callbacks is set on its own, as a user-facing message with error code 0. The constructor sets
 * only the single-value callback. Subclasses supply onSuccess.
 */
package com.ralsator.eduol.ui.activity.shop.base.net;

import android.util.Log;

import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableSingleObserver;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import retrofit2.HttpException;

public abstract class BaseSingleObserver<T> extends DisposableSingleObserver<T> {

    private static final String TAG = "BaseSingleObserver";
    /**
     * At most one of these two should be non-null for onError to report anything.
     */
    private BaseResponseCallback baseCallback;
    private BaseListResponseCallback listCallback;

    public BaseSingleObserver(BaseResponseCallback callback) {
        this.baseCallback = callback;
    }

    @Override
    public void onError(@NonNull Throwable e) {
        // When only the single-value callback is set, the exception is mapped to a message. For
        // example, an HttpException with code 500 yields the server-error message, while 502 falls
        // to the generic retry text.
        if(baseCallback!=null&&listCallback==null){
            //网络超时
            if (e instanceof SocketTimeoutException) {
                Log.i(TAG,"error：SocketTimeoutException");
                baseCallback.onFailure("网络连接超时",0);
            } else if (e instanceof ConnectException) {//均视为网络错误
                Log.i(TAG,"error：ConnectException");
                baseCallback.onFailure("网络连接超时",0);
            } else if (e instanceof SSLHandshakeException) {  //ssl错误
                Log.i(TAG,"error：SSLHandshakeException");
                baseCallback.onFailure("安全证书异常",0);
            } else if (e instanceof HttpException) {//均视为网络错误
                HttpException httpException = (HttpException) e;
                int code = httpException.code();
                Log.i(TAG,"error：HttpException Code="+code);
                if (code == 504) {
                    baseCallback.onFailure ("网络异常，请检查您的网络状态:504",0);
                } else if (code == 503) {
                    baseCallback.onFailure ("请求ip限制，请切换网络重试...",0);
                } else if (code == 500) {
                    baseCallback.onFailure ("服务器错误,请联络网络管理员",0);
                } else if (code == 404) {
                    baseCallback.onFailure ("请求的地址不存在:404",0);
                } else {
                    baseCallback.onFailure ("请求失败,请重试...",0);
                }
            } else if (e instanceof UnknownHostException) {  //域名解析失败
                Log.i(TAG,"error：UnknownHostException");
                baseCallback.onFailure ("域名解析失败",0);
            } else {
                Log.i(TAG,"error："+e.getMessage());
                baseCallback.onFailure ("请求失败:"+e.getMessage(),0);
            }
        }else if(baseCallback ==null&&listCallback!=null){
            //网络超时
            if (e instanceof SocketTimeoutException) {
                Log.i(TAG,"error：SocketTimeoutException");
                listCallback.onFailure("网络连接超时",0);
            } else if (e instanceof ConnectException) {//均视为网络错误
                Log.i(TAG,"error：ConnectException");
                listCallback.onFailure("网络连接超时",0);
            } else if (e instanceof SSLHandshakeException) {  //ssl错误
                Log.i(TAG,"error：SSLHandshakeException");
                listCallback.onFailure("安全证书异常",0);
            } else if (e instanceof HttpException) {//均视为网络错误
                HttpException httpException = (HttpException) e;
                int code = httpException.code();
                Log.i(TAG,"error：HttpException Code="+code);
                if (code == 504) {
                    listCallback.onFailure ("网络异常，请检查您的网络状态:504",0);
                } else if (code == 503) {
                    listCallback.onFailure ("请求ip限制，请切换网络重试...",0);
                } else if (code == 500) {
                    listCallback.onFailure ("服务器错误,请联络网络管理员",0);
                } else if (code == 404) {
                    listCallback.onFailure ("请求的地址不存在:404",0);
                } else {
                    listCallback.onFailure ("请求失败,请重试...",0);
                }
            } else if (e instanceof UnknownHostException) {  //域名解析失败
                Log.i(TAG,"error：UnknownHostException");
                listCallback.onFailure ("域名解析失败",0);
            } else {
                Log.i(TAG,"error："+e.getMessage());
                listCallback.onFailure ("请求失败:"+e.getMessage(),0);
            }
        }else{
            // With both callbacks set, or neither, nothing is reported to the caller and the
            // failure only appears in the log.
            Log.i(TAG,"error：CallBack is null,Check your code");
        }
    }
}
