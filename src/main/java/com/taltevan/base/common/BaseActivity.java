package com.taltevan.base.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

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
        setContentView(getResViewId());
        mUnbinder = ButterKnife.bind(this);
        mContext = this;
        mPresenter = getPresenter();
        // 有 @Subscribe 方法的子类才能注册，其余的注册会抛异常
        if (!EventBus.getDefault().isRegistered(this)) {
            try {
                EventBus.getDefault().register(this);
            } catch (EventBusException e) {
                // 没有订阅方法
            }
        }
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
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }
}
