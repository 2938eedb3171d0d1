/*
 * Binds a LiveMessageView's tab layout and view pager by looking them up by id in a source view,
 * and clears both fields again on unbind. The one-argument constructor uses the target itself as
 * the search root, so the target must already contain both child views.
 */
package com.ralsator.eduol.ui.activity.talkfun.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.ralsator.eduol.R;

public class LiveMessageView_ViewBinding implements Unbinder {
    private LiveMessageView target;

    @UiThread
    public LiveMessageView_ViewBinding(LiveMessageView target) {
        this(target, target);
    }

    @UiThread
    public LiveMessageView_ViewBinding(LiveMessageView target, View source) {
        this.target = target;

        target.mCommonTabLayout = Utils.findRequiredViewAsType(source, R.id.common_tablayout, "field 'mCommonTabLayout'", CommonTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveMessageView target = this.target;
        // The target is cleared before the fields, so a second unbind call finds it null and
        // throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCommonTabLayout = null;
        target.mViewPager = null;
    }
}
