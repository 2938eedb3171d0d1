/*
 * Binds ZKHomeMyItemCourseAct's list and title views and routes debounced clicks on the back view
 * to Clicked. unbind clears them once and throws if called again.
 */
package com.ralsator.eduol.ui.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsator.eduol.R;

public class ZKHomeMyItemCourseAct_ViewBinding implements Unbinder {
  private ZKHomeMyItemCourseAct target;

  private View mainTopBackView;

  @UiThread
  public ZKHomeMyItemCourseAct_ViewBinding(ZKHomeMyItemCourseAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZKHomeMyItemCourseAct_ViewBinding(final ZKHomeMyItemCourseAct target, View source) {
    this.target = target;

    View view;
    target.mycourseitem_listview = Utils.findRequiredViewAsType(source, R.id.mycourseitem_listview, "field 'mycourseitem_listview'", ListView.class);
    target.main_top_title = Utils.findRequiredViewAsType(source, R.id.main_top_title, "field 'main_top_title'", TextView.class);
    // The back view has no field on the activity; it is kept only here so unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.main_top_back, "method 'Clicked'");
    mainTopBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ZKHomeMyItemCourseAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mycourseitem_listview = null;
    target.main_top_title = null;

    // Removing the listener drops its closure, which holds the activity.
    mainTopBackView.setOnClickListener(null);
    mainTopBackView = null;
  }
}
