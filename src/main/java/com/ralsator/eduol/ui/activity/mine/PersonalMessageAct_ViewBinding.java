/*
 * Connects PersonalMessageAct to its layout. The constructor finds four required views and stores
 * them in the activity's fields. It then finds three clickable views and sends each of their
 * clicks, through a debouncing listener, to the activity's Click method. unbind undoes all of
 * this: it clears the activity's view fields, removes the three listeners and drops the stored
 * views. Each lookup throws if its id is not in the hierarchy, so the layout must already be
 * inflated, and unbind may run only once.
 */
package com.ralsator.eduol.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsator.eduol.R;
import com.ralsator.eduol.widget.pedant.imagview.RoundImageView;

public class PersonalMessageAct_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind sees null and throws.
   */
  private PersonalMessageAct target;

  private View viewMainTopBack;

  private View viewUpdateName;

  private View viewUpdateQq;

  @UiThread
  public PersonalMessageAct_ViewBinding(PersonalMessageAct target) {
    // Searches the window's decor view, so the whole activity hierarchy is the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalMessageAct_ViewBinding(final PersonalMessageAct target, View source) {
    this.target = target;

    View view;
    target.main_top_title = Utils.findRequiredViewAsType(source, R.id.main_top_title, "field 'main_top_title'", TextView.class);
    target.personal_msg_update_name = Utils.findRequiredViewAsType(source, R.id.personal_msg_update_name, "field 'personal_msg_update_name'", TextView.class);
    target.personal_msg_update_qq = Utils.findRequiredViewAsType(source, R.id.personal_msg_update_qq, "field 'personal_msg_update_qq'", TextView.class);
    target.personal_user_phone = Utils.findRequiredViewAsType(source, R.id.personal_user_phone, "field 'personal_user_phone'", RoundImageView.class);
    // The activity has no field for the three click targets; they are held here only so unbind can
    // remove their listeners.
    view = Utils.findRequiredView(source, R.id.main_top_back, "method 'Click'");
    viewMainTopBack = view;
    // The debouncing wrapper filters rapid repeated clicks before doClick forwards the view to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_Update_name_re, "method 'Click'");
    viewUpdateName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_Update_qq_re, "method 'Click'");
    viewUpdateQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalMessageAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main_top_title = null;
    target.personal_msg_update_name = null;
    target.personal_msg_update_qq = null;
    target.personal_user_phone = null;

    // Removing the listeners keeps these views from calling back into an activity whose fields are
    // already cleared.
    viewMainTopBack.setOnClickListener(null);
    viewMainTopBack = null;
    viewUpdateName.setOnClickListener(null);
    viewUpdateName = null;
    viewUpdateQq.setOnClickListener(null);
    viewUpdateQq = null;
  }
}
