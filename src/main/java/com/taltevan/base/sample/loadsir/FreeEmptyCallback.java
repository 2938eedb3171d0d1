/*
 * LoadSir page for missing free content, inflated from loadsir_free_empty, with default click
 * handling.
 */
package com.taltevan.base.sample.loadsir;

import com.kingja.loadsir.callback.Callback;
import com.taltevan.base.R;

/**
 * 无免费内容页面
 */
public class FreeEmptyCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.loadsir_free_empty;
    }
}
