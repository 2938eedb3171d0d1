/*
 * Binds QuestionRankingListAct's views with ButterKnife. The constructor finds img_finish, the
 * pager, the radio group and both radio buttons in the source view and stores them in the
 * activity's fields, and unbind nulls them again. Only img_finish gets a click listener, which
 * forwards to onViewClicked.
 */
package com.ralsator.eduol.ui.activity.testbank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsator.eduol.R;
import com.ralsator.eduol.widget.group.NoScrollViewPager;

public class QuestionRankingListAct_ViewBinding implements Unbinder {
  private QuestionRankingListAct target;

  private View imgFinishView;

  @UiThread
  public QuestionRankingListAct_ViewBinding(QuestionRankingListAct target) {
    // Uses the window's decor view as the source, so lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionRankingListAct_ViewBinding(final QuestionRankingListAct target, View source) {
    this.target = target;

    View view;
    // Throws when the id is absent from the layout; the text names the field and method for that
    // error message.
    view = Utils.findRequiredView(source, R.id.img_finish, "field 'img_finish' and method 'onViewClicked'");
    target.img_finish = Utils.castView(view, R.id.img_finish, "field 'img_finish'", ImageView.class);
    // Kept only so unbind can remove its click listener.
    imgFinishView = view;
    // The debouncing listener ignores clicks that arrive while an earlier click is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rank_viewPager = Utils.findRequiredViewAsType(source, R.id.rank_viewPager, "field 'rank_viewPager'", NoScrollViewPager.class);
    target.rg_xkb = Utils.findRequiredViewAsType(source, R.id.rg_xkb, "field 'rg_xkb'", RadioGroup.class);
    target.rb_xkb = Utils.findRequiredViewAsType(source, R.id.rb_xkb, "field 'rb_xkb'", RadioButton.class);
    target.rb_rank = Utils.findRequiredViewAsType(source, R.id.rb_rank, "field 'rb_rank'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionRankingListAct target = this.target;
    // A second unbind throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_finish = null;
    target.rank_viewPager = null;
    target.rg_xkb = null;
    target.rb_xkb = null;
    target.rb_rank = null;

    imgFinishView.setOnClickListener(null);
    imgFinishView = null;
  }
}
