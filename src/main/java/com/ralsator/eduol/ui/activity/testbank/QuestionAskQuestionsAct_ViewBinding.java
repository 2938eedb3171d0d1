/*
 * Binds the QuestionAskQuestionsAct fields from a root view and sends clicks on the publish and
 * back views to the activity's clicked method through debouncing listeners. unbind nulls those
 * fields, detaches both listeners and may run only once. The pull-to-refresh layout and the list
 * are not bound here; the activity looks them up itself.
 */
package com.ralsator.eduol.ui.activity.testbank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsator.eduol.R;

public class QuestionAskQuestionsAct_ViewBinding implements Unbinder {
  /**
   * Set while bound; unbind treats null as "already cleared".
   */
  private QuestionAskQuestionsAct target;

  private View backClickView; //返回

  private View questionQusClickView; //发布

  @UiThread
  public QuestionAskQuestionsAct_ViewBinding(QuestionAskQuestionsAct target) {
    // Uses the decor view as the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionAskQuestionsAct_ViewBinding(final QuestionAskQuestionsAct target, View source) {
    this.target = target;

    target.main_top_title = Utils.findRequiredViewAsType(source, R.id.main_top_title, "field 'main_top_title'", TextView.class);
    // question_back is bound as a field only and gets no listener.
    target.question_back = Utils.findRequiredView(source, R.id.question_back, "field 'question_back'");
    target.question_ques = Utils.findRequiredViewAsType(source, R.id.question_ques, "field 'question_ques'", EditText.class);
    // The publish view is found once, cast for the field and kept so its listener can be removed
    // later.
    View view = Utils.findRequiredView(source, R.id.question_qus, "field 'question_qus' and method 'clicked'");
    target.question_qus = Utils.castView(view, R.id.question_qus, "field 'question_qus'", TextView.class);
    questionQusClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicked(v);
      }
    });
    target.ll_view = Utils.findRequiredView(source, R.id.ll_view, "field 'll_view'");
    // The header back view has no field; it only forwards clicks.
    view = Utils.findRequiredView(source, R.id.main_top_back, "method 'clicked'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicked(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    QuestionAskQuestionsAct target = this.target;
    // A second unbind throws here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main_top_title = null;
    target.question_back = null;
    target.question_ques = null;
    target.question_qus = null;
    target.ll_view = null;

    // Detaching the listeners drops their reference to the activity.
    questionQusClickView.setOnClickListener(null);
    questionQusClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
