/*
 * Connects HistoryQuestionTestPagerListAct's bound view fields and its close-button handler to
 * views found under a root view, and clears them again in unbind. The constructor looks up each
 * id, casts it and assigns it to the activity's field. The close button gets a
 * DebouncingOnClickListener that forwards to onViewClicked. unbind may run only once.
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

public class HistoryQuestionTestPagerListAct_ViewBinding implements Unbinder {
  private HistoryQuestionTestPagerListAct target;

  private View imgFinishView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set.
   */
  @UiThread
  public HistoryQuestionTestPagerListAct_ViewBinding(HistoryQuestionTestPagerListAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryQuestionTestPagerListAct_ViewBinding(final HistoryQuestionTestPagerListAct target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout, and the description string
    // names the field and method in that failure.
    view = Utils.findRequiredView(source, R.id.img_finish, "field 'imgFinish' and method 'onViewClicked'");
    target.imgFinish = Utils.castView(view, R.id.img_finish, "field 'imgFinish'", ImageView.class);
    // The view is kept so that unbind can detach its click listener.
    imgFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvQuestionPaperList = Utils.findRequiredViewAsType(source, R.id.rv_question_paper_list, "field 'rvQuestionPaperList'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ll_view = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'll_view'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryQuestionTestPagerListAct target = this.target;
    // target is nulled on the first call, so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgFinish = null;
    target.rvQuestionPaperList = null;
    target.tvTitle = null;
    target.ll_view = null;

    imgFinishView.setOnClickListener(null);
    imgFinishView = null;
  }
}
