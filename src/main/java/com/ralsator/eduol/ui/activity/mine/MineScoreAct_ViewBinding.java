/*
 * Butter Knife binding for MineScoreAct. It finds each annotated view under a root view, casts it
 * into the activity's field, and gives seven of them a debouncing click listener that forwards to
 * onViewClicked. Those seven views are also kept in private fields so that unbind can remove their
 * listeners after it has nulled every activity field. The binding must be built after the layout
 * is set, because a missing id throws at construction, and unbind may run only once.
 */
package com.ralsator.eduol.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsator.eduol.R;

public class MineScoreAct_ViewBinding implements Unbinder {
  private MineScoreAct target;

  /**
   * Each kept view exists only so unbind can detach its listener. The activity field alone would
   * already be null by then.
   */
  private View itlBackView;
  private View itlShowView;
  private View tvLookAnswerView;
  private View llLookWrongListView;
  private View llTestAganView;
  private View llCustomsCoursesView;
  private View viewWantTeacherView;

  @UiThread
  public MineScoreAct_ViewBinding(MineScoreAct target) {
    // The default root is the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineScoreAct_ViewBinding(final MineScoreAct target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the error thrown when the id is not in
    // the layout.
    view = Utils.findRequiredView(source, R.id.itl_back, "field 'itlBack' and method 'onViewClicked'");
    target.itlBack = Utils.castView(view, R.id.itl_back, "field 'itlBack'", TextView.class);
    itlBackView = view;
    // Butter Knife's debouncing listener ignores further clicks until the main looper runs again,
    // so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.itl_show, "field 'itlShow' and method 'onViewClicked'");
    target.itlShow = Utils.castView(view, R.id.itl_show, "field 'itlShow'", TextView.class);
    itlShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in a single call and are not kept locally.
    target.intellLayout = Utils.findRequiredViewAsType(source, R.id.intell_layout, "field 'intellLayout'", RelativeLayout.class);
    target.ll_view = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'll_view'", LinearLayout.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvExerciseTime = Utils.findRequiredViewAsType(source, R.id.tv_exercise_time, "field 'tvExerciseTime'", TextView.class);
    target.tvWrongNum = Utils.findRequiredViewAsType(source, R.id.tv_wrong_num, "field 'tvWrongNum'", TextView.class);
    target.tvIndexNum = Utils.findRequiredViewAsType(source, R.id.tv_index_num, "field 'tvIndexNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_look_answer, "field 'tvLookAnswer' and method 'onViewClicked'");
    target.tvLookAnswer = Utils.castView(view, R.id.tv_look_answer, "field 'tvLookAnswer'", TextView.class);
    tvLookAnswerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_look_wrong_list, "field 'llLookWrongList' and method 'onViewClicked'");
    target.llLookWrongList = Utils.castView(view, R.id.ll_look_wrong_list, "field 'llLookWrongList'", LinearLayout.class);
    llLookWrongListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_test_agan, "field 'llTestAgan' and method 'onViewClicked'");
    target.llTestAgan = Utils.castView(view, R.id.ll_test_agan, "field 'llTestAgan'", LinearLayout.class);
    llTestAganView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_customs_courses, "field 'llCustomsCourses' and method 'onViewClicked'");
    target.llCustomsCourses = Utils.castView(view, R.id.ll_customs_courses, "field 'llCustomsCourses'", LinearLayout.class);
    llCustomsCoursesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.itlAdvice = Utils.findRequiredViewAsType(source, R.id.itl_advice, "field 'itlAdvice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_want_teacher, "field 'viewWantTeacher' and method 'onViewClicked'");
    // viewWantTeacher is declared as a plain View, so no cast is needed.
    target.viewWantTeacher = view;
    viewWantTeacherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.splashRoot = Utils.findRequiredViewAsType(source, R.id.splash_root, "field 'splashRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineScoreAct target = this.target;
    // Guards against a second unbind, which would otherwise hit the already-nulled view fields
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity fields are nulled first. MineScoreAct checks itlAdvice for null before using it
    // on a late advice reply.
    target.itlBack = null;
    target.itlShow = null;
    target.intellLayout = null;
    target.ll_view = null;
    target.tvScore = null;
    target.tvExerciseTime = null;
    target.tvWrongNum = null;
    target.tvIndexNum = null;
    target.tvLookAnswer = null;
    target.llLookWrongList = null;
    target.llTestAgan = null;
    target.llCustomsCourses = null;
    target.itlAdvice = null;
    target.viewWantTeacher = null;
    target.splashRoot = null;

    // Removing the listeners drops the anonymous listeners' reference to the old activity.
    itlBackView.setOnClickListener(null);
    itlBackView = null;
    itlShowView.setOnClickListener(null);
    itlShowView = null;
    tvLookAnswerView.setOnClickListener(null);
    tvLookAnswerView = null;
    llLookWrongListView.setOnClickListener(null);
    llLookWrongListView = null;
    llTestAganView.setOnClickListener(null);
    llTestAganView = null;
    llCustomsCoursesView.setOnClickListener(null);
    llCustomsCoursesView = null;
    viewWantTeacherView.setOnClickListener(null);
    viewWantTeacherView = null;
  }
}
