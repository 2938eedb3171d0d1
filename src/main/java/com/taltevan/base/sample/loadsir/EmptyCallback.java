/*
 * LoadSir empty-data page inflated from loadsir_empty; clicks get the library's default reload
 * handling.
 */
package com.taltevan.base.sample.loadsir;

import com.kingja.loadsir.callback.Callback;
import com.taltevan.base.R;

/**
 * 空数据页，文字在 tv_empty_text，点击重新加载
 */
public class EmptyCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.loadsir_empty;
    }
}
