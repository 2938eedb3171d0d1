/*
 * LoadSir loading page inflated from loadsir_loading; onReloadEvent returns true, which consumes
 * taps so none of them starts a reload.
 */
package com.taltevan.base.sample.loadsir;

import android.content.Context;
import android.view.View;

import com.kingja.loadsir.callback.Callback;
import com.taltevan.base.R;

/**
 * 加载中页面，不响应点击
 */
public class LoadingCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.loadsir_loading;
    }

    @Override
    protected boolean onReloadEvent(Context context, View view) {
        return true;
    }
}
