package com.taltevan.base.sample.loadsir;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.kingja.loadsir.callback.Callback;
import com.taltevan.base.R;

/**
 * Error page for LoadSir. The tip text is written when the view is created and again when a reload
 * event fires.
 */
public class ErrorCallback extends Callback {

    private String mErrorToast;

    public ErrorCallback(String mErrorToast) {
        // A null or empty argument becomes "", so setText never receives null.
        this.mErrorToast = TextUtils.isEmpty(mErrorToast) ? "" : mErrorToast;
    }

    public ErrorCallback() {
        this.mErrorToast = "数据获取失败，点击重试";
    }

    @Override
    protected int onCreateView() {
        return R.layout.loadsir_error;
    }

    @Override
    protected void onViewCreate(Context context, View view) {
        TextView tip = view.findViewById(R.id.tv_error_text);
        tip.setText(mErrorToast);
    }

    @Override
    protected boolean onReloadEvent(Context context, View view) {
        TextView tip = view.findViewById(R.id.tv_error_text);
        tip.setText(mErrorToast);
        // Returning false leaves the reload to LoadSir's listener.
        return false;
    }
}
