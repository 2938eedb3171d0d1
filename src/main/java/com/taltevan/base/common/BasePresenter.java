/*
 * Presenter base that holds a view reference and a CompositeDisposable. Subclasses add each
 * request's Disposable, and detachView clears them all and drops the view, so work finishing after
 * detach finds mView null.
 */
package com.taltevan.base.common;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Presenter 基类：持有页面（View），收集请求的 Disposable，页面销毁时一并释放
 */
public class BasePresenter<V> {

    protected V mView;
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    public BasePresenter(V view) {
        this.mView = view;
    }

    protected void addDisposable(Disposable d) {
        mDisposables.add(d);
    }

    /**
     * 页面销毁时调用：取消未完成的请求，并放开页面
     */
    public void detachView() {
        // clear disposes the requests but keeps the container usable, so addDisposable still works
        // after detach.
        mDisposables.clear();
        mView = null;
    }
}
