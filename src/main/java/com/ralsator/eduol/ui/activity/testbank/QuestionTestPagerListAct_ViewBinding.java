/*
 * Connects QuestionTestPagerListAct's bound fields to views in its layout and sends clicks on
 * img_finish to onViewClicked. The one-argument constructor searches the activity window's decor
 * view, and unbind clears everything once.
 */
package com.ralsator.eduol.ui.activity.testbank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsator.eduol.R;

public class QuestionTestPagerListAct_ViewBinding implements Unbinder {
  private QuestionTestPagerListAct target;

  /**
   * Kept so unbind can remove the click listener after imgFinish is set to null.
   */
  private View viewImgFinish;

  @UiThread
  public QuestionTestPagerListAct_ViewBinding(QuestionTestPagerListAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionTestPagerListAct_ViewBinding(final QuestionTestPagerListAct target, View source) {
    this.target = target;

    View view;
    // img_finish both fills a field and receives the click handler, so it is looked up once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.img_finish, "field 'imgFinish' and method 'onViewClicked'");
    target.imgFinish = Utils.castView(view, R.id.img_finish, "field 'imgFinish'", ImageView.class);
    viewImgFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These lookups fail at once if an id is absent or has the wrong view type.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rvQuestionPaperList = Utils.findRequiredViewAsType(source, R.id.rv_question_paper_list, "field 'rvQuestionPaperList'", RecyclerView.class);
    target.ll_view = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'll_view'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionTestPagerListAct target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgFinish = null;
    target.tv_title = null;
    target.rvQuestionPaperList = null;
    target.ll_view = null;

    viewImgFinish.setOnClickListener(null);
    viewImgFinish = null;
  }
}
