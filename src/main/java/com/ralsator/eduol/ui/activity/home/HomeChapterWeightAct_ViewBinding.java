/*
 * Connects HomeChapterWeightAct's annotated fields to views found in the source view. Clicks on
 * the back icon and on the course selector both go to onViewClicked, which tells them apart by
 * view id. The one-argument constructor uses the activity window's decor view as its source. Each
 * lookup is required, so an absent id or a view of another type fails during binding. unbind nulls
 * every bound field and detaches both listeners, and it throws IllegalStateException if it was
 * already called.
 */
package com.ralsator.eduol.ui.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsator.eduol.R;

public class HomeChapterWeightAct_ViewBinding implements Unbinder {
  private HomeChapterWeightAct target;

  /**
   * Both clickable views are kept so that unbind can detach their listeners.
   */
  private View imgFinishView;

  private View selectCourseView;

  @UiThread
  public HomeChapterWeightAct_ViewBinding(HomeChapterWeightAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeChapterWeightAct_ViewBinding(final HomeChapterWeightAct target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_finish, "field 'imgFinish' and method 'onViewClicked'");
    target.imgFinish = Utils.castView(view, R.id.img_finish, "field 'imgFinish'", ImageView.class);
    imgFinishView = view;
    // Passing the clicked view lets one handler serve both ids. Debouncing drops a repeat click
    // that arrives before the first is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.home_chapter_subject_name = Utils.findRequiredViewAsType(source, R.id.home_chapter_subject_name, "field 'home_chapter_subject_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_select_course, "field 'll_select_course' and method 'onViewClicked'");
    target.ll_select_course = Utils.castView(view, R.id.ll_select_course, "field 'll_select_course'", LinearLayout.class);
    selectCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // ll_view is bound as a plain View, matching its field type; it is the area the activity
    // registers with LoadSir.
    target.ll_view = Utils.findRequiredView(source, R.id.ll_view, "field 'll_view'");
    target.edu_weighweb = Utils.findRequiredViewAsType(source, R.id.edu_weighweb, "field 'edu_weighweb'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Checking target makes a second unbind fail with an exception instead of touching fields that
    // are already cleared.
    HomeChapterWeightAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgFinish = null;
    target.tvTitle = null;
    target.home_chapter_subject_name = null;
    target.ll_select_course = null;
    target.ll_view = null;
    target.edu_weighweb = null;

    imgFinishView.setOnClickListener(null);
    imgFinishView = null;
    selectCourseView.setOnClickListener(null);
    selectCourseView = null;
  }
}
