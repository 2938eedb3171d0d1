/*
 * Binds QuestionRecordAct's views with ButterKnife. The constructor finds the list, the type
 * label, the type selector, the refresh layout and ll_view in the source view and assigns them to
 * the activity's fields. It also attaches debouncing click listeners to the type selector and
 * img_finish, and both forward to onViewClicked. unbind reverses all of this and may run only
 * once.
 */
package com.ralsator.eduol.ui.activity.testbank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsator.eduol.R;
import com.ralsator.eduol.widget.list.MyListView;
import com.ralsator.eduol.widget.list.pullable.PullToRefreshLayout;

public class QuestionRecordAct_ViewBinding implements Unbinder {
  private QuestionRecordAct target;

  /**
   * Click views are kept only so unbind can detach their listeners.
   */
  private View selectTypeView;

  private View imgFinishView;

  @UiThread
  public QuestionRecordAct_ViewBinding(QuestionRecordAct target) {
    // Using the decor view as the source covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionRecordAct_ViewBinding(final QuestionRecordAct target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is absent or the view has another type, and the
    // message names the field.
    target.waterdrop_mylistview_o = Utils.findRequiredViewAsType(source, R.id.waterdrop_mylistview_o, "field 'waterdrop_mylistview_o'", MyListView.class);
    target.question_record_select_type_name = Utils.findRequiredViewAsType(source, R.id.question_record_select_type_name, "field 'question_record_select_type_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.question_record_select_type, "field 'question_record_select_type' and method 'onViewClicked'");
    target.question_record_select_type = Utils.castView(view, R.id.question_record_select_type, "field 'question_record_select_type'", LinearLayout.class);
    selectTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.waterdrop_refresh_view_o = Utils.findRequiredViewAsType(source, R.id.waterdrop_refresh_view_o, "field 'waterdrop_refresh_view_o'", PullToRefreshLayout.class);
    target.ll_view = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'll_view'", LinearLayout.class);
    // img_finish has no field in the activity, only the click method, so this binding holds the
    // only reference to it.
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
    QuestionRecordAct target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.waterdrop_mylistview_o = null;
    target.question_record_select_type_name = null;
    target.question_record_select_type = null;
    target.waterdrop_refresh_view_o = null;
    target.ll_view = null;

    // Removing the listeners stops these views from calling into the activity after unbinding.
    selectTypeView.setOnClickListener(null);
    selectTypeView = null;
    imgFinishView.setOnClickListener(null);
    imgFinishView = null;
  }
}
