/*
 * Shared base for this package's presenters. Each call composes a Flowable with an
 * RxSchedulerHepler transformer, subscribes a CommonSubscriber to it, and hands the resulting
 * Disposable to addDisposable. Success values go to the Success callback and failures go to
 * Failure as a message and a code. Subclasses usually pass view method references for both.
 */
package com.ralsator.eduol.mvp.presenter;

import com.taltevan.base.common.BasePresenter;
import com.taltevan.base.http.CommonSubscriber;
import com.taltevan.base.http.ResponseData;
import com.taltevan.base.http.RxSchedulerHepler;

import io.reactivex.Flowable;

/**
 * 本包 Presenter 的公共部分: 发请求, 把结果交给页面回调
 */
abstract class ApiPresenter<V> extends BasePresenter<V> {

    ApiPresenter(V view) {
        super(view);
    }

    /**
     * S = 1 时回调 success(V); 否则 failure(msg, S), 网络错误时 code 为 0。failure 可为 null
     */
    <T> void request(Flowable<ResponseData<T>> flowable, Success<T> success, Failure failure) {
        subscribe(flowable.compose(RxSchedulerHepler.<T>handleResult()), success, failure);
    }

    /**
     * 原始报文交给 success, 由页面自己解析 S / V
     */
    @SuppressWarnings("unchecked")
    void requestString(Flowable<String> flowable, Success<String> success, Failure failure) {
        subscribe(flowable.compose(RxSchedulerHepler.handleStringResult()), success, failure);
    }

    /**
     * success is called without a null check, so it must not be null; only failure may be null.
     */
    private <T> void subscribe(Flowable<T> flowable, Success<T> success, Failure failure) {
        addDisposable(flowable.subscribeWith(new CommonSubscriber<T>() {
            @Override
            protected void onSuccess(T t) {
                success.call(t);
            }

            @Override
            protected void onFail(String message, int errorCode, boolean isNetWorkError) {
                // The network-error flag stops here, so callbacks get only the message and code.
                // With a null failure the error is ignored.
                if (failure != null) {
                    failure.call(message, errorCode);
                }
            }
        }));
    }

    interface Success<T> {
        void call(T t);
    }

    interface Failure {
        void call(String msg, int code);
    }
}
