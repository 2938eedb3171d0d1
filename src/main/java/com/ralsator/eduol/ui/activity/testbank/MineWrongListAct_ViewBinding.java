/*
 * Connects MineWrongListAct's bound view fields and its close-button handler to views found under
 * a root view, and nulls them in unbind. Each id is looked up, cast and stored on the activity.
 * The close button gets a DebouncingOnClickListener that calls onViewClicked. unbind may be called
 * only once.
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

public class MineWrongListAct_ViewBinding implements Unbinder {
  private MineWrongListAct target;

  private View imgFinishView;

  /**
   * Uses the window's decor view as the root, so the activity's layout must be set before this
   * binding is made.
   */
  @UiThread
  public MineWrongListAct_ViewBinding(MineWrongListAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineWrongListAct_ViewBinding(final MineWrongListAct target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails for an id absent from the layout, and this text names the field and
    // method in that failure.
    view = Utils.findRequiredView(source, R.id.img_finish, "field 'imgFinish' and method 'onViewClicked'");
    target.imgFinish = Utils.castView(view, R.id.img_finish, "field 'imgFinish'", ImageView.class);
    // Stored so that unbind can clear the click listener later.
    imgFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ll_view = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'll_view'", LinearLayout.class);
    target.rvQuestionPaperList = Utils.findRequiredViewAsType(source, R.id.rv_question_paper_list, "field 'rvQuestionPaperList'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineWrongListAct target = this.target;
    // target is cleared on the first call, so a repeated unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgFinish = null;
    target.ll_view = null;
    target.rvQuestionPaperList = null;
    target.tvTitle = null;

    imgFinishView.setOnClickListener(null);
    imgFinishView = null;
  }
}
