/*
 * Connects the login and registration screen's widgets to the fields of a LoginRegisterAct and
 * routes nine tappable views to its single onViewClicked handler. The constructor looks up each id
 * under a root view, casts the view to the field's widget type and stores it on the target. For
 * each clickable view it also keeps the view in one of view3 to view11, so unbind can detach the
 * listener later. Binding happens once and unbinding once: unbind clears every stored reference
 * and listener, and a second call fails.
 */
package com.ralsator.eduol.ui.activity.mine.login;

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

import com.ralsator.eduol.R;

public class LoginRegisterAct_ViewBinding implements Unbinder {
  @UiThread
  public LoginRegisterAct_ViewBinding(LoginRegisterAct target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // inflated when this runs; otherwise the required lookups find nothing and fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginRegisterAct_ViewBinding(LoginRegisterAct target, View source) {
    this.target = target;

    View view;
    target.vHeader = Utils.findRequiredView(source, R.id.vHeader, "field 'vHeader'");
    // Clickable views are fetched untyped first, so the same View can be cast into the field and
    // also kept for unbind; the message names both the field and the click method it feeds.
    view = Utils.findRequiredView(source, R.id.tv_login_text, "field 'tvLoginText' and method 'onViewClicked'");
    target.tvLoginText = Utils.castView(view, R.id.tv_login_text, "field 'tvLoginText'", TextView.class);
    view3 = view;
    // The debouncing listener drops a click that follows another too closely. The handler tells
    // the views apart only by the View it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_regist, "field 'tvRegist' and method 'onViewClicked'");
    target.tvRegist = Utils.castView(view, R.id.tv_regist, "field 'tvRegist'", TextView.class);
    view4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click method are found and cast in one step and are kept only in the target
    // field.
    target.llLoginPhone = Utils.findRequiredViewAsType(source, R.id.ll_login_phone, "field 'llLoginPhone'", LinearLayout.class);
    target.llLoginPassword = Utils.findRequiredViewAsType(source, R.id.ll_login_password, "field 'llLoginPassword'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_vcode, "field 'tvVcode' and method 'onViewClicked'");
    target.tvVcode = Utils.castView(view, R.id.tv_vcode, "field 'tvVcode'", TextView.class);
    view5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llLoginVcode = Utils.findRequiredViewAsType(source, R.id.ll_login_vcode, "field 'llLoginVcode'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'tvForgetPassword' and method 'onViewClicked'");
    target.tvForgetPassword = Utils.castView(view, R.id.tv_forget_password, "field 'tvForgetPassword'", TextView.class);
    view6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    view7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llTextOther = Utils.findRequiredViewAsType(source, R.id.ll_text_other, "field 'llTextOther'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_wechat_login, "field 'llWechatLogin' and method 'onViewClicked'");
    target.llWechatLogin = Utils.castView(view, R.id.ll_wechat_login, "field 'llWechatLogin'", LinearLayout.class);
    view8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlLogin = Utils.findRequiredViewAsType(source, R.id.rl_login, "field 'rlLogin'", RelativeLayout.class);
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.imgLogo, "field 'imgLogo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "field 'tvUserAgreement' and method 'onViewClicked'");
    target.tvUserAgreement = Utils.castView(view, R.id.tv_user_agreement, "field 'tvUserAgreement'", TextView.class);
    view9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "field 'tvPrivacyPolicy' and method 'onViewClicked'");
    target.tvPrivacyPolicy = Utils.castView(view, R.id.tv_privacy_policy, "field 'tvPrivacyPolicy'", TextView.class);
    view10 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.cbUserAgree = Utils.findRequiredViewAsType(source, R.id.cb_user_agree, "field 'cbUserAgree'", CheckBox.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.llLoginVcodeLine = Utils.findRequiredViewAsType(source, R.id.ll_login_vcode_line, "field 'llLoginVcodeLine'", LinearLayout.class);
    target.etVcode = Utils.findRequiredViewAsType(source, R.id.et_vcode, "field 'etVcode'", EditText.class);
    target.tvResetPasswrd = Utils.findRequiredViewAsType(source, R.id.tv_reset_passwrd, "field 'tvResetPasswrd'", TextView.class);
    target.img_padding = Utils.findRequiredViewAsType(source, R.id.img_padding, "field 'img_padding'", ImageView.class);
    // The close image is the last clickable view and goes to view11; any clickable view added here
    // needs its own field and a matching cleanup line in unbind.
    view = Utils.findRequiredView(source, R.id.img_finish, "field 'img_finish' and method 'onViewClicked'");
    target.img_finish = Utils.castView(view, R.id.img_finish, "field 'img_finish'", ImageView.class);
    view11 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local and nulls the field before clearing anything, so a second
    // unbind sees null and throws instead of running the cleanup again.
    LoginRegisterAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these lines the activity's bound fields are null, so it must not touch them again.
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

    // Detaches each stored click listener so none can still call onViewClicked on the released
    // activity, then drops the view reference.
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
    view5.setOnClickListener(null);
    view5 = null;
    view6.setOnClickListener(null);
    view6 = null;
    view7.setOnClickListener(null);
    view7 = null;
    view8.setOnClickListener(null);
    view8 = null;
    view9.setOnClickListener(null);
    view9 = null;
    view10.setOnClickListener(null);
    view10 = null;
    view11.setOnClickListener(null);
    view11 = null;
  }

  private LoginRegisterAct target;

  /**
   * view3 to view11 hold the nine clickable views in binding order, from the login text to the
   * close image, only so unbind can remove their listeners.
   */
  private View view3;

  private View view4;

  private View view5;

  private View view6;

  private View view7;

  private View view8;

  private View view9;

  private View view10;

  private View view11;
}
