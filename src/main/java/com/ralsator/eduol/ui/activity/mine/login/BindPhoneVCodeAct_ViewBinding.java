/*
 * Connects the activity's fields and click handler to its layout views. Each id is looked up under
 * the source view, cast to the field's type and assigned, and each of the five clickable views
 * gets a debouncing listener that forwards to onViewClicked. The clickable views are also kept
 * here so unbind can detach their listeners. unbind clears the target's fields and listeners and
 * may run only once per binding.
 */
package com.ralsator.eduol.ui.activity.mine.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsator.eduol.R;

public class BindPhoneVCodeAct_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private BindPhoneVCodeAct target;

  /**
   * Kept only so unbind can remove its click listener; the other four view fields serve the same
   * purpose.
   */
  private View viewImgFinish;

  private View viewTvLogin;

  private View viewTvPrivacyPolicy;

  private View viewTvVcode;

  private View viewTvUserAgreement;

  @UiThread
  public BindPhoneVCodeAct_ViewBinding(BindPhoneVCodeAct target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneVCodeAct_ViewBinding(final BindPhoneVCodeAct target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with this description if the id is missing or the view has the wrong
    // type, instead of leaving the field null.
    view = Utils.findRequiredView(source, R.id.img_finish, "field 'imgFinish' and method 'onViewClicked'");
    target.imgFinish = Utils.castView(view, R.id.img_finish, "field 'imgFinish'", ImageView.class);
    viewImgFinish = view;
    // Debouncing drops a click that arrives before the previous one has been handled; all five
    // listeners call the same onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The edit text and the checkbox are only read, so they get no listener and are not kept here.
    target.etPhoneOrVcode = Utils.findRequiredViewAsType(source, R.id.et_phone_or_vcode, "field 'etPhoneOrVcode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_vcode, "field 'tvVcode' and method 'onViewClicked'");
    target.tvVcode = Utils.castView(view, R.id.tv_vcode, "field 'tvVcode'", TextView.class);
    viewTvVcode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    viewTvLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "field 'tvUserAgreement' and method 'onViewClicked'");
    target.tvUserAgreement = Utils.castView(view, R.id.tv_user_agreement, "field 'tvUserAgreement'", TextView.class);
    viewTvUserAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "field 'tvPrivacyPolicy' and method 'onViewClicked'");
    target.tvPrivacyPolicy = Utils.castView(view, R.id.tv_privacy_policy, "field 'tvPrivacyPolicy'", TextView.class);
    viewTvPrivacyPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.cbUserAgree = Utils.findRequiredViewAsType(source, R.id.cb_user_agree, "field 'cbUserAgree'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneVCodeAct target = this.target;
    // Unbinding twice is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Because these fields are cleared here, the activity's countdown checks tvVcode for null.
    target.imgFinish = null;
    target.etPhoneOrVcode = null;
    target.tvVcode = null;
    target.tvLogin = null;
    target.tvUserAgreement = null;
    target.tvPrivacyPolicy = null;
    target.cbUserAgree = null;

    // Removing the listeners means the views no longer hold references back to the activity.
    viewImgFinish.setOnClickListener(null);
    viewImgFinish = null;
    viewTvVcode.setOnClickListener(null);
    viewTvVcode = null;
    viewTvLogin.setOnClickListener(null);
    viewTvLogin = null;
    viewTvUserAgreement.setOnClickListener(null);
    viewTvUserAgreement = null;
    viewTvPrivacyPolicy.setOnClickListener(null);
    viewTvPrivacyPolicy = null;
  }
}
