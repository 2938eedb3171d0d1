/*
 * The three click targets have no fields in the activity. They are stored here only so unbind can
 * remove their listeners, while just the two text views are written into the activity.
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

/**
 * Butter Knife binding for PersonalAboutAct. It binds the title and version label and routes
 * clicks on img_finish, about_official and about_public to onViewClicked.
 */
public class PersonalAboutAct_ViewBinding implements Unbinder {
  private PersonalAboutAct target;

  /**
   * Private references to the click-only views. They are nulled in unbind after their listeners
   * are removed.
   */
  private View finishView;
  private View officialView;

  private View publicView;

  @UiThread
  public PersonalAboutAct_ViewBinding(PersonalAboutAct target) {
    // Uses the window's decor view as root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalAboutAct_ViewBinding(final PersonalAboutAct target, View source) {
    this.target = target;

    View view;
    target.topname = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'topname'", TextView.class);
    target.copyrightnumber = Utils.findRequiredViewAsType(source, R.id.copyright_number, "field 'copyrightnumber'", TextView.class);
    // The id is required even though no field takes it, and a missing id throws with this
    // description.
    view = Utils.findRequiredView(source, R.id.img_finish, "method 'onViewClicked'");
    finishView = view;
    // The debouncing listener drops a repeat click until the main looper runs again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_official, "method 'onViewClicked'");
    officialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_public, "method 'onViewClicked'");
    publicView = view;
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
    // A second call throws. The fields are cleared and the stored views lose their listeners.
    PersonalAboutAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the two bound text fields exist on the activity, so only they are nulled.
    target.topname = null;
    target.copyrightnumber = null;

    finishView.setOnClickListener(null);
    finishView = null;
    officialView.setOnClickListener(null);
    officialView = null;
    publicView.setOnClickListener(null);
    publicView = null;
  }
}
