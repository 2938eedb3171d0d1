/*
 * LoadSir no-network page inflated from loadsir_no_network, with the library's default click
 * handling.
 */
package com.taltevan.base.sample.loadsir;

import com.kingja.loadsir.callback.Callback;
import com.taltevan.base.R;

/**
 * 网络不可用页面，点击重试
 */
public class NoNetworkCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.loadsir_no_network;
    }
}
