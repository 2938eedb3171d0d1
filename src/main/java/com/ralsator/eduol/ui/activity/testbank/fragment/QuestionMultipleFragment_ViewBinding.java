/*
 * Connects QuestionMultipleFragment's annotated view fields to views found by id under source, and
 * later disconnects them. Four views get a debouncing click listener that forwards to
 * target.onViewClicked: teacher help, review comments, more, and submit. That method switches on
 * the clicked view's id, so these ids must match its @OnClick list. unbind is meant to be called
 * once: it nulls the sixteen fields, detaches the four listeners and drops the kept views, and a
 * second call throws IllegalStateException.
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

public class QuestionMultipleFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private QuestionMultipleFragment target;

  private View moreView;

  private View reviewCommentsView;

  /**
   * Kept so unbind can detach its listener. Submit clicks reach submitAnswer or submitMockAnswer
   * through onViewClicked.
   */
  private View submitView;

  private View teacherHelpView;

  /**
   * Touches views, so it must run on the main thread. Every id below must exist under source, or
   * findRequiredView throws with the given description.
   */
  @UiThread
  public QuestionMultipleFragment_ViewBinding(final QuestionMultipleFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_teacher_help, "field 'teacher_help' and method 'onViewClicked'");
    target.teacher_help = Utils.castView(view, R.id.tv_teacher_help, "field 'teacher_help'", TextView.class);
    teacherHelpView = view;
    // Each listener captures the final target parameter, which is why unbind must detach them all;
    // otherwise the views would keep the fragment reachable.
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
    // Views without a listener are looked up and cast in one call, and no reference to them is
    // kept for unbind.
    target.tv_reference_answer = Utils.findRequiredViewAsType(source, R.id.tv_reference_answer, "field 'tv_reference_answer'", TextView.class);
    target.ll_answer = Utils.findRequiredViewAsType(source, R.id.ll_answer, "field 'll_answer'", LinearLayout.class);
    target.question_reference_answer = Utils.findRequiredViewAsType(source, R.id.ll_question_reference_answer, "field 'question_reference_answer'", LinearLayout.class);
    // view_line is bound as a plain View, so no cast is done.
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
    // tv_dxsubmit is looked up with findRequiredView and then castView, so the raw view can be
    // kept in submitView for listener removal.
    view = Utils.findRequiredView(source, R.id.tv_dxsubmit, "field 'tv_dxsubmit' and method 'onViewClicked'");
    target.tv_dxsubmit = Utils.castView(view, R.id.tv_dxsubmit, "field 'tv_dxsubmit'", TextView.class);
    submitView = view;
    // The debouncing wrapper ignores further clicks until the main thread has run again, which
    // keeps a double tap from submitting twice in one frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionMultipleFragment target = this.target;
    // The second call ends here; clearing this.target right after makes that check hold for every
    // later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to its views so they are not held after
    // its view is gone.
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

    // Each kept view loses its listener before its reference is dropped, because the listener is
    // the only link from the view back to target.
    teacherHelpView.setOnClickListener(null);
    teacherHelpView = null;
    reviewCommentsView.setOnClickListener(null);
    reviewCommentsView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    // Submit is the fourth listener, and it is the one that the judge binding does not set.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
