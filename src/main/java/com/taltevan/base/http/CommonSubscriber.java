/*
 * Base subscriber that passes each item to onSuccess and turns any error into an onFail call with
 * a user-facing message, a numeric code and a network-error flag. Network availability is checked
 * first, then the exception type; other errors are expected to carry a message of the form
 * text|code, as built by RxSchedulerHepler.
 */
package com.taltevan.base.http;

import com.taltevan.base.common.BaseApplication;

import io.reactivex.subscribers.ResourceSubscriber;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;

public abstract class CommonSubscriber<T> extends ResourceSubscriber<T> {



    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onError(Throwable e) {
        if (!NetworkUtil.isNetAvailable(BaseApplication.getAppContext())) {
            onFail("网络不可用,请检查你的网络", true);
            return;
        }
        if (e instanceof SocketTimeoutException || e instanceof ConnectException) {
            onFail("请求超时,请稍后再试", true);
        } else if (e instanceof HttpException) {//   HTTP错误
            onFail("服务器异常，请稍后再试", true);
        } else {
            String msg = "接口访问异常，请重试";
            String errorCode = "-1";
            // For a message "Token expired|401", msg becomes "Token expired" and errorCode "401";
            // with no pipe the default text and code -1 are passed on.
            if (e.getMessage() != null && e.getMessage().indexOf("|") != -1){
                msg = e.getMessage().substring(0, e.getMessage().indexOf("|"));
                errorCode = e.getMessage().substring(e.getMessage().indexOf("|")).replace("|", "");
            }
            onFail(msg, Integer.parseInt(errorCode), false);
        }
    }

    protected abstract void onSuccess(T t);

    protected void onFail(String message, boolean isNetWorkError) {
        onFail(message, 0, isNetWorkError);
    }

    protected abstract void onFail(String message, int errorCode, boolean isNetWorkError);

    @Override
    public void onComplete() {

    }

}
