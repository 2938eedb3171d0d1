/*
 * Binds the course-list activity's four view fields and sends clicks on the resume bar and the
 * finish button to onViewClicked. Views are found by id under a root view, which is the window's
 * decor view by default. The two clicked views are kept so that unbind can remove their listeners
 * after nulling the fields; unbind works only once.
 */
package com.bradador.eduol.ui.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradador.eduol.R;

public class HomeMyItemCourseAct_ViewBinding implements Unbinder {
  private HomeMyItemCourseAct target;

  private View learnRecordVideoBottomView;

  private View imgFinishView;

  @UiThread
  public HomeMyItemCourseAct_ViewBinding(HomeMyItemCourseAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeMyItemCourseAct_ViewBinding(final HomeMyItemCourseAct target, View source) {
    this.target = target;

    View view;
    target.mycourseitem_listview = Utils.findRequiredViewAsType(source, R.id.mycourseitem_listview, "field 'mycourseitem_listview'", ExpandableListView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.learn_record_video_name = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'learn_record_video_name'", TextView.class);
    // The resume bar is both a field and a click source, so it is fetched once, cast into the
    // field, and given the listener.
    view = Utils.findRequiredView(source, R.id.learn_record_video_bottom, "field 'learn_record_video_bottom' and method 'onViewClicked'");
    target.learn_record_video_bottom = Utils.castView(view, R.id.learn_record_video_bottom, "field 'learn_record_video_bottom'", RelativeLayout.class);
    learnRecordVideoBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The finish button has no field; it is looked up only to carry the listener and is kept so
    // the listener can be removed.
    view = Utils.findRequiredView(source, R.id.img_finish, "method 'onViewClicked'");
    imgFinishView = view;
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
    // A repeated unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mycourseitem_listview = null;
    target.tv_title = null;
    target.learn_record_video_name = null;
    target.learn_record_video_bottom = null;

    learnRecordVideoBottomView.setOnClickListener(null);
    learnRecordVideoBottomView = null;
    imgFinishView.setOnClickListener(null);
    imgFinishView = null;
  }
}
