/*
 * LoadSir state page for server error codes, inflated from loadsir_code_error, with the library's
 * default click handling.
 */
package com.taltevan.base.sample.loadsir;

import com.kingja.loadsir.callback.Callback;
import com.taltevan.base.R;

/**
 * 服务端返回错误码时的页面，点击重试
 */
public class CodeErrorCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.loadsir_code_error;
    }
}
