/*
 * Binds PersonalSettingAct's view fields to their layout ids and routes clicks to onViewClicked,
 * following Butter Knife's Unbinder contract. The constructor looks up each required view in
 * source; Utils fails if an id is missing or has the wrong type. It stores each view on the target
 * and, for clickable views, keeps a private reference and installs a DebouncingOnClickListener.
 * unbind reverses this once: it nulls the target's fields, detaches every installed listener and
 * clears its own references, and a second call throws.
 */
package com.ralsator.eduol.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsator.eduol.R;

public class PersonalSettingAct_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind relies on this to detect a repeated call.
   */
  private PersonalSettingAct target;

  /**
   * These view references exist only so unbind can remove their listeners; rows such as
   * main_top_back have no field on the activity.
   */
  private View viewExit;

  private View viewBack;

  private View viewCooperation;

  private View viewUser;

  private View viewPrivate;

  private View viewAbout;

  private View viewUserDelete;

  private View viewWifi;

  private View viewClearCache;

  @UiThread
  public PersonalSettingAct_ViewBinding(PersonalSettingAct target) {
    // Without an explicit root, views are searched in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalSettingAct_ViewBinding(final PersonalSettingAct target, View source) {
    this.target = target;

    View view;
    target.personal_user_download_right = Utils.findRequiredViewAsType(source, R.id.personal_user_download_right, "field 'personal_user_download_right'", ImageView.class);
    target.main_top_title = Utils.findRequiredViewAsType(source, R.id.main_top_title, "field 'main_top_title'", TextView.class);
    target.ll_user_exit = Utils.findRequiredViewAsType(source, R.id.ll_user_exit, "field 'll_user_exit'", LinearLayout.class);
    // Found once and then cast separately because this view is both a field and a click source.
    view = Utils.findRequiredView(source, R.id.personl_setting_exit, "field 'personl_setting_exit' and method 'onViewClicked'");
    target.personl_setting_exit = Utils.castView(view, R.id.personl_setting_exit, "field 'personl_setting_exit'", TextView.class);
    viewExit = view;
    // Butter Knife's debouncing listener ignores rapid repeated clicks; the rest go to
    // onViewClicked, which picks the action by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.version_num = Utils.findRequiredViewAsType(source, R.id.version_num, "field 'version_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_user, "field 'tv_user' and method 'onViewClicked'");
    target.tv_user = Utils.castView(view, R.id.tv_user, "field 'tv_user'", TextView.class);
    viewUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_private, "field 'tv_private' and method 'onViewClicked'");
    target.tv_private = Utils.castView(view, R.id.tv_private, "field 'tv_private'", TextView.class);
    viewPrivate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.personal_setting_clear = Utils.findRequiredViewAsType(source, R.id.personal_setting_clear, "field 'personal_setting_clear'", TextView.class);
    // Views bound only for clicks get no field, so the lookup description names just the method.
    view = Utils.findRequiredView(source, R.id.main_top_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_setting_about, "method 'onViewClicked'");
    viewAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personl_setting_user_delete, "method 'onViewClicked'");
    viewUserDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_cooperation, "method 'onViewClicked'");
    viewCooperation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_setting_download_wifi_all, "method 'onViewClicked'");
    viewWifi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_clear_cache, "method 'onViewClicked'");
    viewClearCache = view;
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
    PersonalSettingAct target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the field references detaches the views from the activity.
    target.personal_user_download_right = null;
    target.main_top_title = null;
    target.ll_user_exit = null;
    target.personl_setting_exit = null;
    target.version_num = null;
    target.tv_user = null;
    target.tv_private = null;
    target.personal_setting_clear = null;

    // Each listener is removed before its reference is cleared, so the views no longer call back
    // into the activity.
    viewExit.setOnClickListener(null);
    viewExit = null;
    viewUser.setOnClickListener(null);
    viewUser = null;
    viewPrivate.setOnClickListener(null);
    viewPrivate = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewAbout.setOnClickListener(null);
    viewAbout = null;
    viewUserDelete.setOnClickListener(null);
    viewUserDelete = null;
    viewCooperation.setOnClickListener(null);
    viewCooperation = null;
    viewWifi.setOnClickListener(null);
    viewWifi = null;
    viewClearCache.setOnClickListener(null);
    viewClearCache = null;
  }
}
