/*
 * Builds FlowableTransformers that unwrap API envelopes: a reply whose status equals the success
 * code yields its payload, and any other status becomes an error whose message is text|status,
 * which CommonSubscriber.onError splits apart. Each transformer subscribes and unsubscribes on the
 * io scheduler and delivers on the Android main thread, so it is composed after the network call.
 * The create helpers wrap a single value in a one-item Flowable.
 */
package com.taltevan.base.http;

import android.text.TextUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * 处理链接返回数据
 *
 */
public class RxSchedulerHepler {
    /**
     * 处理接口返回数据，s = 1 为成功
     */
    public static <T> FlowableTransformer<ResponseData<T>, T>handleResult() {   //compose判断结果
        // Uses 1 as the success status.
        return handleResult(1);
    }

    /**
     * 处理接口返回数据，s = successCode 为成功
     */
    public static <T> FlowableTransformer<ResponseData<T>, T> handleResult(int successCode) {   //compose判断结果
        // getS parses the stored status, so a reply whose status is "1" matches successCode 1 and
        // its payload is emitted once.
        return upstream -> upstream.flatMap((Function<ResponseData<T>, Flowable<T>>) tResponseData -> {
            if (tResponseData.getS() == successCode) {
                if (tResponseData.getV() != null) {
                    return createData(tResponseData.getV());
                } else {
                    // A successful reply with no payload still emits one item, an empty string,
                    // and completes, so the subscriber's onSuccess is still called.
                    return createNoData();
                }
            } else {
                StringBuffer stringBuffer = new StringBuffer();
                String msg = "接口访问异常，请重试";
                if (!TextUtils.isEmpty(tResponseData.getMsg())) {
                    msg = tResponseData.getMsg();
                }
                // For status 3 and message "Bad token" the error message is "Bad token|3"; an
                // empty message falls back to the default text.
                stringBuffer.append(msg).append("|").append(tResponseData.getS());
                return Flowable.error(new Exception(stringBuffer.toString()));
            }
        }).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 处理接口返回数据，s = successCode 为成功
     */
    public static <T> FlowableTransformer<ResponseDataString<T>, T> handleResult(String successCode) {   //compose判断结果
        // Same flow as the int version, for ResponseDataString envelopes whose status is compared
        // as a String.
        return upstream -> upstream.flatMap((Function<ResponseDataString<T>, Flowable<T>>) tResponseData -> {
            // Statuses are compared as strings with equals, so successCode must not be null, and
            // "01" does not match "1".
            if (successCode.equals(tResponseData.getS())) {
                if (tResponseData.getV() != null) {
                    return createData(tResponseData.getV());
                } else {
                    return createNoData();
                }
            } else {
                StringBuffer stringBuffer = new StringBuffer();
                String msg = "接口访问异常，请重试";
                if (!TextUtils.isEmpty(tResponseData.getMsg())) {
                    msg = tResponseData.getMsg();
                }
                stringBuffer.append(msg).append("|").append(tResponseData.getS());
                return Flowable.error(new Exception(stringBuffer.toString()));
            }
        }).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Any non-empty string passes through unchanged; null or empty input becomes an error with the
     * default text and code -1, giving a message that ends in |-1.
     */
    public static  <T> FlowableTransformer handleStringResult() {   //compose判断结果
        return upstream -> upstream.flatMap(new Function<String, Flowable<String>>() {
            @Override
            public Flowable<String> apply(String o) throws Exception {
                if (o != null && !"".equals(o)) {
                    return createData(o);
                } else {
                    StringBuffer stringBuffer = new StringBuffer();
                    String msg = "接口访问异常，请重试";
                    if (!TextUtils.isEmpty(o)) {
                        msg = o;
                    }
                    stringBuffer.append(msg).append("|").append(TextUtils.isEmpty(o) ? "-1" : o);
                    return Flowable.error(new Exception(stringBuffer.toString()));
                }
            }
        }).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 生成Flowable
     */
    public static Flowable createNoData() {
        // Emits one empty string and completes; BUFFER backpressure holds the item until the
        // subscriber requests it.
        return Flowable.create(new FlowableOnSubscribe() {
            @Override
            public void subscribe(FlowableEmitter e) {
                try {
                    e.onNext("");
                    e.onComplete();
                } catch (Exception e1) {
                    e.onError(e1);
                }
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * 生成Flowable
     */
    public static <T> Flowable<T> createData(final T t) {
        // Emits t once and then completes; if onNext throws, the exception is sent to onError
        // instead.
        return Flowable.create(new FlowableOnSubscribe<T>() {
            @Override
            public void subscribe(FlowableEmitter<T> e) {
                try {
                    e.onNext(t);
                    e.onComplete();
                } catch (Exception e1) {
                    e.onError(e1);
                }
            }
        }, BackpressureStrategy.BUFFER);

    }
}
