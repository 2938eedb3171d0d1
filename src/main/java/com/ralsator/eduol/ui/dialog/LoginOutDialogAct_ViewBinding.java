/*
 * Butter Knife view binding for LoginOutDialogAct. The constructor looks up four views by id,
 * stores them in the target's fields, and sends clicks on the OK text and the dismiss image to
 * target.onViewClicked through debouncing listeners. The binding keeps its own references to those
 * two clickable views so that unbind can detach their listeners. unbind may run only once: it
 * clears the target's fields and the listeners.
 */
package com.ralsator.eduol.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsator.eduol.R;

public class LoginOutDialogAct_ViewBinding implements Unbinder {
  private LoginOutDialogAct target;

  private View popTvOkView;

  private View popImgDismissView;

  @UiThread
  public LoginOutDialogAct_ViewBinding(LoginOutDialogAct target) {
    // Binds against the activity's decor view, so every id below must be somewhere in the window's
    // view hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginOutDialogAct_ViewBinding(final LoginOutDialogAct target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type; the
    // quoted text names the field in that error.
    target.popImgHeader = Utils.findRequiredViewAsType(source, R.id.pop_img_header, "field 'popImgHeader'", ImageView.class);
    target.popTvTitle = Utils.findRequiredViewAsType(source, R.id.pop_tv_title, "field 'popTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pop_tv_ok, "field 'popTvOk' and method 'onViewClicked'");
    target.popTvOk = Utils.castView(view, R.id.pop_tv_ok, "field 'popTvOk'", TextView.class);
    // Kept here so that unbind can still clear this view's listener after target has been set to
    // null.
    popTvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.pop_img_dismiss, "field 'popImgDismiss' and method 'onViewClicked'");
    target.popImgDismiss = Utils.castView(view, R.id.pop_img_dismiss, "field 'popImgDismiss'", ImageView.class);
    popImgDismissView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginOutDialogAct target = this.target;
    // A second call fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.popImgHeader = null;
    target.popTvTitle = null;
    target.popTvOk = null;
    target.popImgDismiss = null;

    popTvOkView.setOnClickListener(null);
    popTvOkView = null;
    popImgDismissView.setOnClickListener(null);
    popImgDismissView = null;
  }
}
