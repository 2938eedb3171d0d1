/*
 * LoadSir callback that inflates the profile empty layout and returns false from its reload hook,
 * adding no behavior of its own on reload.
 */
package com.taltevan.base.sample.loadsir;

import android.content.Context;
import android.view.View;

import com.kingja.loadsir.callback.Callback;
import com.taltevan.base.R;

public class ProfileEmptyCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.loadsir_profile_empty;
    }

    @Override
    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }
}
