/*
 * Connects a PracticeDailyAct's view fields to the widgets in its layout and sends clicks on four
 * of them to the activity's onViewClicked. The one-argument constructor searches the activity
 * window's decor view, while the two-argument one accepts any root view. Binding happens once, in
 * the constructor. unbind may run only once: it clears the activity's fields and detaches the
 * click listeners, so the views no longer hold the activity.
 */
package com.ralsator.eduol.ui.activity.testbank.problem;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsator.eduol.R;

public class PracticeDailyAct_ViewBinding implements Unbinder {
  /**
   * Holds the activity only until unbind; a null value here marks the binding as released and
   * makes a later unbind throw.
   */
  private PracticeDailyAct target;

  /**
   * This field and the three like it keep the clickable views so that unbind can still remove
   * their listeners after the activity's own fields are nulled.
   */
  private View rlBackView;

  private View answerSheetView;

  private View testView;

  private View settingView;

  @UiThread
  public PracticeDailyAct_ViewBinding(PracticeDailyAct target) {
    // The decor view is the window's top-level view, so every id in the activity's content view
    // can be found beneath it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PracticeDailyAct_ViewBinding(final PracticeDailyAct target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception that quotes this description if the id is missing, so a
    // layout without any of these views fails at bind time rather than later on first use.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rl_back' and method 'onViewClicked'");
    target.rl_back = view;
    rlBackView = view;
    // The debouncing listener drops a rapid repeat click and passes the clicked view itself to the
    // activity, so one handler serves all four views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a plain View with no listener, so any type of view with this id is accepted.
    target.ll_collectionView = Utils.findRequiredView(source, R.id.ll_collectionView, "field 'll_collectionView'");
    target.tv_parsing = Utils.findRequiredViewAsType(source, R.id.tv_parsing, "field 'tv_parsing'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_answerSheet, "field 'tv_answerSheet' and method 'onViewClicked'");
    target.tv_answerSheet = Utils.castView(view, R.id.tv_answerSheet, "field 'tv_answerSheet'", TextView.class);
    answerSheetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_test, "field 'tv_test' and method 'onViewClicked'");
    target.tv_test = Utils.castView(view, R.id.tv_test, "field 'tv_test'", TextView.class);
    testView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The img_setting id fills the field named set_up; castView throws if that view is not an
    // ImageView.
    view = Utils.findRequiredView(source, R.id.img_setting, "field 'set_up' and method 'onViewClicked'");
    target.set_up = Utils.castView(view, R.id.img_setting, "field 'set_up'", ImageView.class);
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    target.vp_groupsViewPager = Utils.findRequiredViewAsType(source, R.id.vp_groupsViewPager, "field 'vp_groupsViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PracticeDailyAct target = this.target;
    // A second unbind reaches this check because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_back = null;
    target.ll_collectionView = null;
    target.tv_parsing = null;
    target.tv_answerSheet = null;
    target.tv_test = null;
    target.set_up = null;
    target.ll_bottom = null;
    target.vp_groupsViewPager = null;

    // Listeners are removed through the locally kept views, because the activity's fields that
    // pointed at them were nulled just above.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    answerSheetView.setOnClickListener(null);
    answerSheetView = null;
    testView.setOnClickListener(null);
    testView = null;
    settingView.setOnClickListener(null);
    settingView = null;
  }
}
