/*
 * LoadSir not-logged-in page inflated from loadsir_go_login, with the library's default click
 * handling.
 */
package com.taltevan.base.sample.loadsir;

import com.kingja.loadsir.callback.Callback;
import com.taltevan.base.R;

/**
 * 未登录页面，点击去登录
 */
public class GoLoginCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.loadsir_go_login;
    }
}
