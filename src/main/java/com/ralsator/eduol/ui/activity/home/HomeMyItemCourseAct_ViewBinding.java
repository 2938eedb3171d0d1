/*
 * Connects HomeMyItemCourseAct's four view fields to its layout and sends taps on the resume bar
 * and the close button to onViewClicked. The constructor finds each view by id under a root and
 * keeps the two clickable views so unbind can detach their listeners. unbind nulls the activity's
 * fields and can be called only once.
 */
package com.ralsator.eduol.ui.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsator.eduol.R;

public class HomeMyItemCourseAct_ViewBinding implements Unbinder {
  private HomeMyItemCourseAct target;

  private View learnRecordBottomView;

  private View finishView;

  @UiThread
  public HomeMyItemCourseAct_ViewBinding(HomeMyItemCourseAct target) {
    // Uses the window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeMyItemCourseAct_ViewBinding(final HomeMyItemCourseAct target, View source) {
    this.target = target;

    View view;
    target.mycourseitem_listview = Utils.findRequiredViewAsType(source, R.id.mycourseitem_listview, "field 'mycourseitem_listview'", ExpandableListView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The field name differs from the id: learn_record_video_name is bound to tv_course_title.
    target.learn_record_video_name = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'learn_record_video_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.learn_record_video_bottom, "field 'learn_record_video_bottom' and method 'onViewClicked'");
    target.learn_record_video_bottom = Utils.castView(view, R.id.learn_record_video_bottom, "field 'learn_record_video_bottom'", RelativeLayout.class);
    learnRecordBottomView = view;
    // The debounced listener passes the tapped view so onViewClicked can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // img_finish has no field in the activity. It is looked up only to attach the listener, so the
    // description names just the method.
    view = Utils.findRequiredView(source, R.id.img_finish, "method 'onViewClicked'");
    finishView = view;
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
    HomeMyItemCourseAct target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mycourseitem_listview = null;
    target.tv_title = null;
    target.learn_record_video_name = null;
    target.learn_record_video_bottom = null;

    // Removing the listeners stops the views from holding references back to the activity.
    learnRecordBottomView.setOnClickListener(null);
    learnRecordBottomView = null;
    finishView.setOnClickListener(null);
    finishView = null;
  }
}
