/*
 * Creates the two Retrofit service interfaces for the shop base URL on first request and caches
 * them in this instance. It also wires Rx request streams so the work runs on the IO scheduler
 * while results arrive on the Android main thread.
 */
package com.ralsator.eduol.ui.activity.shop.base.net;

import com.ralsator.eduol.ui.activity.shop.base.ShopConfig;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class BaseServer {
    /**
     * Ten seconds, given in milliseconds as 10000 for toSubscribe's timeout.
     */
    private static final int REQ_TIMEOUT = 10 * 1000;

    private EduolServerApi eduolServerApi;
    private EduolShopApi eduolShopApi;


    public EduolServerApi getEduolServerApi() {
        if (eduolServerApi == null) {
            eduolServerApi = HttpManager.getIns().getRetrofit(ShopConfig.BASE_URL).create(EduolServerApi.class);
        }
        return eduolServerApi;
    }

    public EduolShopApi getEduolShopApi() {
        if (eduolShopApi == null) {
            eduolShopApi = HttpManager.getIns().getRetrofit(ShopConfig.BASE_URL).create(EduolShopApi.class);
        }
        return eduolShopApi;
    }


    /**
     * 设置数据的订阅发布
     * @param observable 被观察者
     * @param subscriber 订阅者
     */
    public <T> void toSubscribe(Observable<T> observable, DisposableObserver<T> subscriber) {
        // If the source emits nothing for 10000 ms, the stream fails with a TimeoutException.
        // observeOn comes after subscribeOn, so the subscriber's callbacks run on the main thread.
        observable.timeout(REQ_TIMEOUT, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public <T> void toSubscribeObject(Single<BaseObjectResponse<T>> single,
            DisposableSingleObserver<BaseObjectResponse<T>> subscriber) {
        // No timeout is applied here, so a Single waits as long as the underlying call allows.
        single.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
