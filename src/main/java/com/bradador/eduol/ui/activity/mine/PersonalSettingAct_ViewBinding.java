/*
 * Connects PersonalSettingAct to its layout: the constructor finds each required view by id,
 * assigns it to the matching activity field, and gives nine views debounced click listeners. All
 * of these listeners call onViewClicked, where the activity's switch tells the views apart by id.
 * Views with listeners are kept in fields here so unbind can detach them. unbind may run only
 * once; it clears the activity's view fields and the kept views, which releases the references to
 * the layout.
 */
package com.bradador.eduol.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradador.eduol.R;

public class PersonalSettingAct_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are set. It is null after unbind, and that null marks the binding as
     * cleared.
     */
    private PersonalSettingAct target;

    /**
     * The nine clickable views, kept only for unbind. Only exit, tv_user and tv_private also have
     * activity fields; the other six are click targets only.
     */
    private View personlSettingExitView;
    private View tvUserView;
    private View tvPrivateView;
    private View mainTopBackView;
    private View personalSettingAboutView;
    private View personlSettingUserDeleteView;
    private View personalCooperationView;
    private View personalSettingDownloadWifiAllView;
    private View rlClearCacheView;

    @UiThread
    public PersonalSettingAct_ViewBinding(final PersonalSettingAct target) {
        // Searches from the window's decor view, so every id must exist in the content the
        // activity has set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonalSettingAct_ViewBinding(final PersonalSettingAct target, View source) {
        this.target = target;
        // findRequiredViewAsType throws an exception naming the field if the id is absent or the
        // view has another type, so a layout mismatch shows up at bind time rather than as a later
        // null.
        target.personal_user_download_right = Utils.findRequiredViewAsType(source, R.id.personal_user_download_right, "field 'personal_user_download_right'", ImageView.class);
        target.main_top_title = Utils.findRequiredViewAsType(source, R.id.main_top_title, "field 'main_top_title'", TextView.class);
        target.ll_user_exit = Utils.findRequiredViewAsType(source, R.id.ll_user_exit, "field 'll_user_exit'", LinearLayout.class);
        View view;
        // A view that is both a field and a click target is found once, cast for the field, kept
        // for unbind, and then given a listener. tv_user and tv_private below follow the same
        // steps.
        view = Utils.findRequiredView(source, R.id.personl_setting_exit, "field 'personl_setting_exit' and method 'onViewClicked'");
        target.personl_setting_exit = Utils.castView(view, R.id.personl_setting_exit, "field 'personl_setting_exit'", TextView.class);
        personlSettingExitView = view;
        // The debouncing listener ignores rapid repeat taps, so a quick double tap does not run
        // onViewClicked twice, for example on logout.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.version_num = Utils.findRequiredViewAsType(source, R.id.version_num, "field 'version_num'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_user, "field 'tv_user' and method 'onViewClicked'");
        target.tv_user = Utils.castView(view, R.id.tv_user, "field 'tv_user'", TextView.class);
        tvUserView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_private, "field 'tv_private' and method 'onViewClicked'");
        target.tv_private = Utils.castView(view, R.id.tv_private, "field 'tv_private'", TextView.class);
        tvPrivateView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.personal_setting_clear = Utils.findRequiredViewAsType(source, R.id.personal_setting_clear, "field 'personal_setting_clear'", TextView.class);
        // From here on the views are click targets only. The activity has no field for them, so
        // this binding holds the only reference kept for unbind.
        view = Utils.findRequiredView(source, R.id.main_top_back, "method 'onViewClicked'");
        mainTopBackView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_setting_about, "method 'onViewClicked'");
        personalSettingAboutView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.personl_setting_user_delete, "method 'onViewClicked'");
        personlSettingUserDeleteView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_cooperation, "method 'onViewClicked'");
        personalCooperationView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_setting_download_wifi_all, "method 'onViewClicked'");
        personalSettingDownloadWifiAllView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // rl_clear_cache is the row whose click opens the clear-cache popup;
        // personal_setting_clear, the label that this action resets, is bound as a plain field
        // above.
        view = Utils.findRequiredView(source, R.id.rl_clear_cache, "method 'onViewClicked'");
        rlClearCacheView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonalSettingAct target = this.target;
        // A second unbind call throws here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these lines the activity no longer holds views, and any later use of these fields
        // sees null.
        target.personal_user_download_right = null;
        target.main_top_title = null;
        target.ll_user_exit = null;
        target.personl_setting_exit = null;
        target.version_num = null;
        target.tv_user = null;
        target.tv_private = null;
        target.personal_setting_clear = null;

        // Each listener is removed before its view is dropped, so the view no longer refers back
        // to the activity through the anonymous listener.
        personlSettingExitView.setOnClickListener(null);
        personlSettingExitView = null;
        tvUserView.setOnClickListener(null);
        tvUserView = null;
        tvPrivateView.setOnClickListener(null);
        tvPrivateView = null;
        mainTopBackView.setOnClickListener(null);
        mainTopBackView = null;
        personalSettingAboutView.setOnClickListener(null);
        personalSettingAboutView = null;
        personlSettingUserDeleteView.setOnClickListener(null);
        personlSettingUserDeleteView = null;
        personalCooperationView.setOnClickListener(null);
        personalCooperationView = null;
        personalSettingDownloadWifiAllView.setOnClickListener(null);
        personalSettingDownloadWifiAllView = null;
        rlClearCacheView.setOnClickListener(null);
        rlClearCacheView = null;
    }
}
