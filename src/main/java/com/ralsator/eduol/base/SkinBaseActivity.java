/*
 * Base activity for skin-aware screens that fixes the setup order: apply SkinTheme, set the
 * subclass layout, bind views, obtain the presenter, register with EventBus, then call initData.
 * onDestroy unregisters from EventBus, detaches the presenter and unbinds the views.
 */
package com.ralsator.eduol.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ralsator.eduol.R;
import com.taltevan.base.common.BasePresenter;
import com.taltevan.base.util.EventBusUtil;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import skin.support.app.SkinCompatActivity;

public abstract class SkinBaseActivity extends SkinCompatActivity {
    private static final String tagKey = "tag";

    private BasePresenter mPresenter;
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so that it is in effect when the layout is
        // inflated.
        setTheme(R.style.SkinTheme);
        super.onCreate(savedInstanceState);
        setContentView(getResViewId());
        mUnbinder = ButterKnife.bind(this);
        mPresenter = getPresenter();
        EventBusUtil.register(this);
        // Runs last, so subclasses can rely on the bound views and the presenter here.
        initData(savedInstanceState);
    }

    /** 布局 id */
    protected abstract int getResViewId();

    /** 页面的 Presenter，可为 null */
    protected abstract BasePresenter getPresenter();

    protected abstract void initData(Bundle savedInstanceState);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
        // getPresenter may return null, in which case the detach is skipped.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}
