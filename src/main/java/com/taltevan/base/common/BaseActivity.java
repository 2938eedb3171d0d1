/*
 * Base activity that sets up each screen in onCreate in a fixed order: layout, ButterKnife
 * binding, presenter, EventBus, then initData. onDestroy undoes this by unregistering EventBus,
 * detaching the presenter and unbinding views.
 */
package com.taltevan.base.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.taltevan.base.util.EventBusUtil;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Activity 基类：布局、ButterKnife 绑定、Presenter 与 EventBus 注册
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity {

    protected Activity mContext;
    protected P mPresenter;
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bind, because ButterKnife looks up the views in it.
        setContentView(getResViewId());
        mUnbinder = ButterKnife.bind(this);
        mContext = this;
        // getPresenter may return null; onDestroy checks for that before detaching.
        mPresenter = getPresenter();
        EventBusUtil.register(this);
        // Runs last, so subclasses can already use bound views, the presenter and event
        // subscriptions here.
        initData(savedInstanceState);
    }

    /** 布局 id */
    protected abstract int getResViewId();

    /** 页面的 Presenter，可为 null */
    protected abstract P getPresenter();

    protected abstract void initData(Bundle savedInstanceState);

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    protected void hideSoftKeyboard() {
        // Without a focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }
}
