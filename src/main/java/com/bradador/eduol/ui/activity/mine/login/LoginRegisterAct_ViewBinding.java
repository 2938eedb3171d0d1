/*
 * Attaches the login/register screen's views and click handling to a LoginRegisterAct, and
 * detaches them again. The constructor looks up each view by id under a root view and stores it in
 * a field of the target. Nine of those views also get a debounced click listener that forwards to
 * the target's onViewClicked, and are kept in this binder's own fields. unbind() must run once,
 * after binding: it nulls every target field, then clears and drops those nine listeners.
 */
package com.bradador.eduol.ui.activity.mine.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradador.eduol.R;

public class LoginRegisterAct_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() uses a null value here to detect a second
   * call.
   */
  private LoginRegisterAct target;

  /**
   * Each view*-field keeps a view that received a click listener, so unbind() can detach it after
   * the target's field for that view has already been nulled.
   */
  private View viewTvLoginText;

  private View viewTvRegist;

  private View viewTvLogin;

  private View viewLlWechatLogin;

  private View viewTvVcode;

  private View viewTvForgetPassword;

  private View viewTvUserAgreement;

  private View viewTvPrivacyPolicy;

  private View viewImgFinish;

  @UiThread
  public LoginRegisterAct_ViewBinding(LoginRegisterAct target) {
    // Uses the window's decor view as the search root, so every id below must be found somewhere
    // in the activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginRegisterAct_ViewBinding(final LoginRegisterAct target, View source) {
    this.target = target;

    // Utils.findRequiredView throws IllegalStateException with the given description when the id
    // is missing, so a layout lacking any of these ids fails here rather than later with a null
    // field.
    target.vHeader = Utils.findRequiredView(source, R.id.vHeader, "field 'vHeader'");
    View view;
    // One lookup serves both the field and the click method, which is why the description names
    // both; castView then throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_login_text, "field 'tvLoginText' and method 'onViewClicked'");
    target.tvLoginText = Utils.castView(view, R.id.tv_login_text, "field 'tvLoginText'", TextView.class);
    viewTvLoginText = view;
    // The debouncing listener drops further clicks until the main thread has posted back, so a
    // quick double tap reaches onViewClicked only once; all nine listeners share the same target
    // method, which has to tell views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_regist, "field 'tvRegist' and method 'onViewClicked'");
    target.tvRegist = Utils.castView(view, R.id.tv_regist, "field 'tvRegist'", TextView.class);
    viewTvRegist = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and type-checked in one call and are not kept in this
    // binder, since there is no listener to remove later.
    target.llLoginPhone = Utils.findRequiredViewAsType(source, R.id.ll_login_phone, "field 'llLoginPhone'", LinearLayout.class);
    target.llLoginPassword = Utils.findRequiredViewAsType(source, R.id.ll_login_password, "field 'llLoginPassword'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_vcode, "field 'tvVcode' and method 'onViewClicked'");
    target.tvVcode = Utils.castView(view, R.id.tv_vcode, "field 'tvVcode'", TextView.class);
    viewTvVcode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llLoginVcode = Utils.findRequiredViewAsType(source, R.id.ll_login_vcode, "field 'llLoginVcode'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'tvForgetPassword' and method 'onViewClicked'");
    target.tvForgetPassword = Utils.castView(view, R.id.tv_forget_password, "field 'tvForgetPassword'", TextView.class);
    viewTvForgetPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    viewTvLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llTextOther = Utils.findRequiredViewAsType(source, R.id.ll_text_other, "field 'llTextOther'", LinearLayout.class);
    // A LinearLayout rather than a TextView is bound and clickable here; castView checks the
    // LinearLayout type.
    view = Utils.findRequiredView(source, R.id.ll_wechat_login, "field 'llWechatLogin' and method 'onViewClicked'");
    target.llWechatLogin = Utils.castView(view, R.id.ll_wechat_login, "field 'llWechatLogin'", LinearLayout.class);
    viewLlWechatLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlLogin = Utils.findRequiredViewAsType(source, R.id.rl_login, "field 'rlLogin'", RelativeLayout.class);
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.imgLogo, "field 'imgLogo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "field 'tvUserAgreement' and method 'onViewClicked'");
    target.tvUserAgreement = Utils.castView(view, R.id.tv_user_agreement, "field 'tvUserAgreement'", TextView.class);
    viewTvUserAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "field 'tvPrivacyPolicy' and method 'onViewClicked'");
    target.tvPrivacyPolicy = Utils.castView(view, R.id.tv_privacy_policy, "field 'tvPrivacyPolicy'", TextView.class);
    viewTvPrivacyPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cbUserAgree = Utils.findRequiredViewAsType(source, R.id.cb_user_agree, "field 'cbUserAgree'", CheckBox.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.llLoginVcodeLine = Utils.findRequiredViewAsType(source, R.id.ll_login_vcode_line, "field 'llLoginVcodeLine'", LinearLayout.class);
    target.etVcode = Utils.findRequiredViewAsType(source, R.id.et_vcode, "field 'etVcode'", EditText.class);
    // These lookups only set fields; none of these views gets a listener from this binder.
    target.tvResetPasswrd = Utils.findRequiredViewAsType(source, R.id.tv_reset_passwrd, "field 'tvResetPasswrd'", TextView.class);
    target.img_padding = Utils.findRequiredViewAsType(source, R.id.img_padding, "field 'img_padding'", ImageView.class);
    // Bound last, so a missing img_finish id still fails the whole binding after the earlier
    // fields have been set.
    view = Utils.findRequiredView(source, R.id.img_finish, "field 'img_finish' and method 'onViewClicked'");
    target.img_finish = Utils.castView(view, R.id.img_finish, "field 'img_finish'", ImageView.class);
    viewImgFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginRegisterAct target = this.target;
    // A second call throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so even if a later line throws, the next call reports the
    // bindings as cleared.
    this.target = null;

    // Nulling the target's fields lets the views be collected even if the activity object outlives
    // its layout.
    target.vHeader = null;
    target.tvLoginText = null;
    target.tvRegist = null;
    target.llLoginPhone = null;
    target.llLoginPassword = null;
    target.tvVcode = null;
    target.llLoginVcode = null;
    target.tvForgetPassword = null;
    target.tvLogin = null;
    target.llTextOther = null;
    target.llWechatLogin = null;
    target.rlLogin = null;
    target.imgLogo = null;
    target.tvUserAgreement = null;
    target.tvPrivacyPolicy = null;
    target.cbUserAgree = null;
    target.etPhone = null;
    target.etPassword = null;
    target.llLoginVcodeLine = null;
    target.etVcode = null;
    target.tvResetPasswrd = null;
    target.img_padding = null;
    target.img_finish = null;

    // Listeners are detached through the kept view references because the anonymous listeners hold
    // the target; leaving them set would keep the activity reachable from its views.
    viewTvLoginText.setOnClickListener(null);
    viewTvLoginText = null;
    viewTvRegist.setOnClickListener(null);
    viewTvRegist = null;
    viewTvVcode.setOnClickListener(null);
    viewTvVcode = null;
    viewTvForgetPassword.setOnClickListener(null);
    viewTvForgetPassword = null;
    viewTvLogin.setOnClickListener(null);
    viewTvLogin = null;
    viewLlWechatLogin.setOnClickListener(null);
    viewLlWechatLogin = null;
    viewTvUserAgreement.setOnClickListener(null);
    viewTvUserAgreement = null;
    viewTvPrivacyPolicy.setOnClickListener(null);
    viewTvPrivacyPolicy = null;
    viewImgFinish.setOnClickListener(null);
    viewImgFinish = null;
  }
}
