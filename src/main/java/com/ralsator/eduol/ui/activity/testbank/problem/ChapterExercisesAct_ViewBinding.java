/*
 * Binds the views of ChapterExercisesAct's layout into the target's fields, looking each one up by
 * resource id under a root view. Six of the views also get a debounced click listener that
 * forwards the clicked view to target.onViewClicked. Those six views are kept in this object's own
 * fields so that unbind can detach their listeners after the target's fields have been cleared.
 * The binding is single use: unbind clears everything and throws if it is called a second time.
 */
package com.ralsator.eduol.ui.activity.testbank.problem;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsator.eduol.R;

//章节习题
public class ChapterExercisesAct_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null here is how unbind detects that the bindings are
   * already cleared.
   */
  private ChapterExercisesAct target;

  /**
   * Each of the six View fields keeps a view that received a click listener, so unbind can remove
   * that listener.
   */
  private View backView;

  private View collectionView;

  private View parsingView;

  private View answerSheetView;

  private View testView;

  private View settingView;

  @UiThread
  public ChapterExercisesAct_ViewBinding(ChapterExercisesAct target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChapterExercisesAct_ViewBinding(final ChapterExercisesAct target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the description string names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rl_back' and method 'onViewClicked'");
    target.rl_back = view;
    backView = view;
    // The debounced listener drops a click that arrives while an earlier debounced click is still
    // pending, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_collectionView, "field 'll_collectionView' and method 'onViewClicked'");
    target.ll_collectionView = view;
    collectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_parsing, "field 'tv_parsing' and method 'onViewClicked'");
    // castView checks that the found view is a TextView before storing it, and reports the field
    // name if it is not.
    target.tv_parsing = Utils.castView(view, R.id.tv_parsing, "field 'tv_parsing'", TextView.class);
    parsingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_answerSheet, "field 'tv_answerSheet' and method 'onViewClicked'");
    target.tv_answerSheet = Utils.castView(view, R.id.tv_answerSheet, "field 'tv_answerSheet'", TextView.class);
    answerSheetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_colltxt = Utils.findRequiredViewAsType(source, R.id.tv_colltxt, "field 'tv_colltxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_test, "field 'tv_test' and method 'onViewClicked'");
    target.tv_test = Utils.castView(view, R.id.tv_test, "field 'tv_test'", TextView.class);
    testView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The img_setting id is stored in the target field named set_up.
    view = Utils.findRequiredView(source, R.id.img_setting, "field 'set_up' and method 'onViewClicked'");
    target.set_up = Utils.castView(view, R.id.img_setting, "field 'set_up'", ImageView.class);
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.iv_collection = Utils.findRequiredViewAsType(source, R.id.iv_collection, "field 'iv_collection'", ImageView.class);
    target.vp_groupsViewPager = Utils.findRequiredViewAsType(source, R.id.vp_groupsViewPager, "field 'vp_groupsViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChapterExercisesAct target = this.target;
    // A second call fails here, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_back = null;
    target.ll_bottom = null;
    target.ll_collectionView = null;
    target.tv_parsing = null;
    target.tv_answerSheet = null;
    target.tv_colltxt = null;
    target.tv_test = null;
    target.set_up = null;
    target.iv_collection = null;
    target.vp_groupsViewPager = null;

    // Detaching the listeners stops these views from holding the anonymous listeners, which still
    // reference the target activity.
    backView.setOnClickListener(null);
    backView = null;
    collectionView.setOnClickListener(null);
    collectionView = null;
    parsingView.setOnClickListener(null);
    parsingView = null;
    answerSheetView.setOnClickListener(null);
    answerSheetView = null;
    testView.setOnClickListener(null);
    testView = null;
    settingView.setOnClickListener(null);
    settingView = null;
  }
}
