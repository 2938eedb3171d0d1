/*
 * Connects MineCollectionListAct's bound view fields and its close-button handler to views under a
 * root view, and clears them in unbind. Each id is looked up, cast and assigned to the activity.
 * The close button gets a DebouncingOnClickListener that forwards to onViewClicked. unbind works
 * once.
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

public class MineCollectionListAct_ViewBinding implements Unbinder {
  private MineCollectionListAct target;

  private View imgFinishView;

  /**
   * Searches from the window's decor view, so the activity's layout must already be set when this
   * runs.
   */
  @UiThread
  public MineCollectionListAct_ViewBinding(MineCollectionListAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineCollectionListAct_ViewBinding(final MineCollectionListAct target, View source) {
    this.target = target;

    View view;
    // If the id is not in the layout, findRequiredView fails, using this text to name the field
    // and method.
    view = Utils.findRequiredView(source, R.id.img_finish, "field 'imgFinish' and method 'onViewClicked'");
    target.imgFinish = Utils.castView(view, R.id.img_finish, "field 'imgFinish'", ImageView.class);
    // The reference is kept so that unbind can remove the click listener.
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
    MineCollectionListAct target = this.target;
    // The first call nulls target, so calling unbind a second time throws IllegalStateException.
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
