/*
 * LoadSir page for missing handouts, inflated from loadsir_ppt_empty, with default click handling.
 */
package com.taltevan.base.sample.loadsir;

import com.kingja.loadsir.callback.Callback;
import com.taltevan.base.R;

/**
 * 无讲义页面
 */
public class PPTEmptyCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.loadsir_ppt_empty;
    }
}
