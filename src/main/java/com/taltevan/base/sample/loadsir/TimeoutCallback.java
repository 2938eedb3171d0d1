/*
 * LoadSir request-failure page inflated from loadsir_timeout, with the library's default click
 * handling.
 */
package com.taltevan.base.sample.loadsir;

import com.kingja.loadsir.callback.Callback;
import com.taltevan.base.R;

/**
 * 请求失败（超时）页面，点击重试
 */
public class TimeoutCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.loadsir_timeout;
    }
}
