/*
 * Connects CourseEvaluateAct's annotated fields to views in its layout and sends commit-button
 * clicks to onViewClicked. The one-argument constructor searches the activity window's decor view,
 * and the two-argument one searches any given source view. Every lookup is required, so a missing
 * id or a wrong view type fails during binding. unbind nulls the fields and removes the listener;
 * a second call throws IllegalStateException.
 */
package com.ralsator.eduol.ui.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsator.eduol.R;

public class CourseEvaluateAct_ViewBinding implements Unbinder {
  private CourseEvaluateAct target;

  /**
   * The commit view is kept so that unbind can remove the click listener from that same view.
   */
  private View commitView;

  @UiThread
  public CourseEvaluateAct_ViewBinding(CourseEvaluateAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseEvaluateAct_ViewBinding(final CourseEvaluateAct target, View source) {
    this.target = target;

    View view;
    target.tvCourseEvaluateBack = Utils.findRequiredViewAsType(source, R.id.tv_course_evaluate_back, "field 'tvCourseEvaluateBack'", TextView.class);
    target.etCourseEvaluate = Utils.findRequiredViewAsType(source, R.id.et_course_evaluate, "field 'etCourseEvaluate'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rtv_course_evaluate_commit, "field 'rtvCourseEvaluateCommit' and method 'onViewClicked'");
    target.rtvCourseEvaluateCommit = Utils.castView(view, R.id.rtv_course_evaluate_commit, "field 'rtvCourseEvaluateCommit'", TextView.class);
    commitView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled.
    // The activity's own 3 second check applies on top of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.ratingbar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingbar'", RatingBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseEvaluateAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCourseEvaluateBack = null;
    target.etCourseEvaluate = null;
    target.rtvCourseEvaluateCommit = null;
    target.ratingbar = null;

    commitView.setOnClickListener(null);
    commitView = null;
  }
}
