/*
 * Binds all ten of BindPhoneAct's view fields from its layout. It wires the close image and the
 * login text to onViewClicked, which dispatches on the clicked view's id. Those two views are also
 * kept here so unbind can clear their listeners. unbind then nulls every field and can run only
 * once.
 */
package com.ralsator.eduol.ui.activity.mine.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsator.eduol.R;

/**
 * 绑定手机号
 */
public class BindPhoneAct_ViewBinding implements Unbinder {
    /**
     * Set once by the constructor and nulled by unbind, which makes it the marker for whether the
     * bindings are still live.
     */
    private BindPhoneAct target;

    private View imgFinishView;
    private View tvLoginView;

    @UiThread
    public BindPhoneAct_ViewBinding(BindPhoneAct target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set when this is called.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindPhoneAct_ViewBinding(final BindPhoneAct target, View source) {
        this.target = target;

        View view;
        // vHeader is bound as a plain View with no type check, so any view class with this id is
        // accepted.
        target.vHeader = Utils.findRequiredView(source, R.id.vHeader, "field 'vHeader'");
        // Each clickable view is found once and reused: the same object is cast into the field,
        // kept for unbind, and given the listener.
        view = Utils.findRequiredView(source, R.id.img_finish, "field 'imgFinish' and method 'onViewClicked'");
        target.imgFinish = Utils.castView(view, R.id.img_finish, "field 'imgFinish'", ImageView.class);
        imgFinishView = view;
        // The debouncing listener drops a click that arrives before the previous click's re-enable
        // has run on the main thread, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvBindPhone = Utils.findRequiredViewAsType(source, R.id.tv_bind_phone, "field 'tvBindPhone'", TextView.class);
        target.tvBindPhoneToast = Utils.findRequiredViewAsType(source, R.id.tv_bind_phone_toast, "field 'tvBindPhoneToast'", TextView.class);
        target.etPhoneOrVcode = Utils.findRequiredViewAsType(source, R.id.et_phone_or_vcode, "field 'etPhoneOrVcode'", EditText.class);
        target.llLoginVcode = Utils.findRequiredViewAsType(source, R.id.ll_login_vcode, "field 'llLoginVcode'", LinearLayout.class);
        target.llLoginVcodeLine = Utils.findRequiredViewAsType(source, R.id.ll_login_vcode_line, "field 'llLoginVcodeLine'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
        target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
        tvLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rlLogin = Utils.findRequiredViewAsType(source, R.id.rl_login, "field 'rlLogin'", RelativeLayout.class);
        target.imgLogo = Utils.findRequiredViewAsType(source, R.id.imgLogo, "field 'imgLogo'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BindPhoneAct target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vHeader = null;
        target.imgFinish = null;
        target.tvBindPhone = null;
        target.tvBindPhoneToast = null;
        target.etPhoneOrVcode = null;
        target.llLoginVcode = null;
        target.llLoginVcodeLine = null;
        target.tvLogin = null;
        target.rlLogin = null;
        target.imgLogo = null;

        // Removing the listeners breaks the reference each anonymous listener holds to the
        // activity through the captured target.
        imgFinishView.setOnClickListener(null);
        imgFinishView = null;
        tvLoginView.setOnClickListener(null);
        tvLoginView = null;
    }
}
