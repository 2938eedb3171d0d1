/*
 * Connects a QuestionJudgeFragment's view fields to the views in its inflated layout, and later
 * disconnects them. The constructor looks up each field by resource id under source and casts it
 * to the field's type. For the teacher-help, review-comments and more views it also installs a
 * debouncing click listener that forwards to target.onViewClicked. unbind is meant to be called
 * once: it nulls every field it set and detaches the three listeners, and a second call throws.
 */
package com.ralsator.eduol.ui.activity.testbank.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltevan.base.widget.rictextview.XRichText;
import com.ralsator.eduol.R;

public class QuestionJudgeFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, and also serves as the already-unbound flag: unbind sets it to null
   * and throws when it finds it null.
   */
  private QuestionJudgeFragment target;

  /**
   * Views that received a click listener are kept here so unbind can remove it. Each listener
   * captures target, so a view left holding one would keep the fragment reachable.
   */
  private View moreView;

  private View reviewCommentsView;

  private View teacherHelpView;

  @UiThread
  public QuestionJudgeFragment_ViewBinding(final QuestionJudgeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the description string when the id is absent under source, so
    // the layout must contain every id bound in this constructor.
    view = Utils.findRequiredView(source, R.id.tv_teacher_help, "field 'teacher_help' and method 'onViewClicked'");
    target.teacher_help = Utils.castView(view, R.id.tv_teacher_help, "field 'teacher_help'", TextView.class);
    teacherHelpView = view;
    // The debouncing wrapper ignores further clicks until the main thread has run again, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_review_comments, "field 'review_comments' and method 'onViewClicked'");
    target.review_comments = Utils.castView(view, R.id.tv_review_comments, "field 'review_comments'", TextView.class);
    reviewCommentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one step. It is used for views that
    // get no listener, so no extra View reference is kept for unbind.
    target.tv_reference_answer = Utils.findRequiredViewAsType(source, R.id.tv_reference_answer, "field 'tv_reference_answer'", TextView.class);
    target.ll_answer = Utils.findRequiredViewAsType(source, R.id.ll_answer, "field 'll_answer'", LinearLayout.class);
    target.question_reference_answer = Utils.findRequiredViewAsType(source, R.id.ll_question_reference_answer, "field 'question_reference_answer'", LinearLayout.class);
    // view_line is bound as a plain View, so no cast is needed.
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    target.tv_mine_answer = Utils.findRequiredViewAsType(source, R.id.tv_mine_answer, "field 'tv_mine_answer'", TextView.class);
    target.tv_quesition_index = Utils.findRequiredViewAsType(source, R.id.tv_quesition_index, "field 'tv_quesition_index'", TextView.class);
    target.tv_quesition_all = Utils.findRequiredViewAsType(source, R.id.tv_quesition_all, "field 'tv_quesition_all'", TextView.class);
    target.tv_question_type = Utils.findRequiredViewAsType(source, R.id.tv_question_type, "field 'tv_question_type'", TextView.class);
    target.ll_activity_prepare_test_radioBtnLayout = Utils.findRequiredViewAsType(source, R.id.ll_activity_prepare_test_radioBtnLayout, "field 'll_activity_prepare_test_radioBtnLayout'", LinearLayout.class);
    target.xrt_prepare_test_question = Utils.findRequiredViewAsType(source, R.id.xrt_prepare_test_question, "field 'xrt_prepare_test_question'", XRichText.class);
    target.xrt_resolution = Utils.findRequiredViewAsType(source, R.id.xrt_resolution, "field 'xrt_resolution'", XRichText.class);
    view = Utils.findRequiredView(source, R.id.tv_activity_prepare_test_mroe, "field 'tv_activity_prepare_test_mroe' and method 'onViewClicked'");
    target.tv_activity_prepare_test_mroe = Utils.castView(view, R.id.tv_activity_prepare_test_mroe, "field 'tv_activity_prepare_test_mroe'", TextView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.activity_prepare_test_wrongLayout = Utils.findRequiredViewAsType(source, R.id.ll_activity_prepare_test_wrongLayout, "field 'activity_prepare_test_wrongLayout'", LinearLayout.class);
    // tv_dxsubmit gets its field only; no click listener is attached here and no view is kept for
    // it.
    target.tv_dxsubmit = Utils.findRequiredViewAsType(source, R.id.tv_dxsubmit, "field 'tv_dxsubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionJudgeFragment target = this.target;
    // Because this.target is cleared before the fields, any later unbind call stops here instead
    // of touching a fragment that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to the views, so the views are not held
    // past the lifetime of the fragment's view.
    target.teacher_help = null;
    target.review_comments = null;
    target.tv_reference_answer = null;
    target.ll_answer = null;
    target.question_reference_answer = null;
    target.view_line = null;
    target.tv_mine_answer = null;
    target.tv_quesition_index = null;
    target.tv_quesition_all = null;
    target.tv_question_type = null;
    target.ll_activity_prepare_test_radioBtnLayout = null;
    target.xrt_prepare_test_question = null;
    target.xrt_resolution = null;
    target.tv_activity_prepare_test_mroe = null;
    target.activity_prepare_test_wrongLayout = null;
    target.tv_dxsubmit = null;

    // Clearing the listener removes the only link from the view back to target. The kept view is
    // nulled afterwards so the binding holds no views either.
    teacherHelpView.setOnClickListener(null);
    teacherHelpView = null;
    reviewCommentsView.setOnClickListener(null);
    reviewCommentsView = null;
    moreView.setOnClickListener(null);
    moreView = null;
  }
}
