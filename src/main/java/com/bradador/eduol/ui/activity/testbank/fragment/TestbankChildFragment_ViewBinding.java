/*
 * Connects the views of a TestbankChildFragment's layout to that fragment's fields and routes
 * their clicks to it. The constructor looks up each view by id in the source hierarchy, casts it,
 * and stores it in the fragment. Twelve views get a click listener that forwards to the fragment's
 * onViewClicked, and each of those views is also kept in a field of this binding. unbind() later
 * nulls the fragment's fields and detaches those listeners, so it must run once, after the
 * constructor and before the views are discarded.
 */
package com.bradador.eduol.ui.activity.testbank.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradador.eduol.R;

public class TestbankChildFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it is null only after unbind(), which makes a second unbind() fail
   * rather than touch cleared fields.
   */
  private TestbankChildFragment target;

  /**
   * Each view7f… field holds one view that received a click listener, so unbind() can remove that
   * listener later. These are kept apart from the fragment's own fields because one of the views
   * has no fragment field.
   */
  private View view7f091273;

  private View view7f09107b;

  private View view7f0905cb;

  private View view7f090960;

  private View view7f090593;

  private View view7f090d41;

  private View view7f090e28;

  private View view7f090877;

  private View view7f0908a2;

  private View view7f0903d7;

  private View view7f0908c7;

  private View view7f0900bd;

  @UiThread
  public TestbankChildFragment_ViewBinding(final TestbankChildFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType does the lookup and the cast in one step; it is used here because
    // this view needs no listener and need not be kept.
    target.tvTextOne = Utils.findRequiredViewAsType(source, R.id.tv_text_one, "field 'tvTextOne'", TextView.class);
    // This is split into find, then cast, because the same View object is also stored in
    // view7f091273 and given a listener. The description names both the field and the method, so a
    // missing view is reported against both.
    view = Utils.findRequiredView(source, R.id.rl_win_study_money, "field 'rlWinStudyMoney' and method 'onViewClicked'");
    target.rlWinStudyMoney = Utils.castView(view, R.id.rl_win_study_money, "field 'rlWinStudyMoney'", LinearLayout.class);
    view7f091273 = view;
    // DebouncingOnClickListener drops a click that arrives before an earlier click has been let
    // through, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor calls the same onViewClicked with the clicked view.
        // The fragment must therefore tell the sources apart by the view itself, for example by
        // its id.
        target.onViewClicked(p0);
      }
    });
    target.tvTextTwo = Utils.findRequiredViewAsType(source, R.id.tv_text_two, "field 'tvTextTwo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_search_test, "field 'rlSearchTest' and method 'onViewClicked'");
    target.rlSearchTest = Utils.castView(view, R.id.rl_search_test, "field 'rlSearchTest'", LinearLayout.class);
    view7f09107b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.question_everyday, "field 'questionEveryday' and method 'onViewClicked'");
    target.questionEveryday = Utils.castView(view, R.id.question_everyday, "field 'questionEveryday'", TextView.class);
    view7f0905cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.question_simulation, "field 'questionSimulation' and method 'onViewClicked'");
    target.questionSimulation = Utils.castView(view, R.id.question_simulation, "field 'questionSimulation'", TextView.class);
    view7f090960 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.question_past_years, "field 'questionPastYears' and method 'onViewClicked'");
    target.questionPastYears = Utils.castView(view, R.id.question_past_years, "field 'questionPastYears'", TextView.class);
    view7f090593 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.question_test_before, "field 'questionTestBefore' and method 'onViewClicked'");
    target.questionTestBefore = Utils.castView(view, R.id.question_test_before, "field 'questionTestBefore'", TextView.class);
    view7f090d41 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_question_record, "field 'tvQuestionRecord' and method 'onViewClicked'");
    target.tvQuestionRecord = Utils.castView(view, R.id.tv_question_record, "field 'tvQuestionRecord'", TextView.class);
    view7f090e28 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wrong_record, "field 'tvWrongRecord' and method 'onViewClicked'");
    target.tvWrongRecord = Utils.castView(view, R.id.tv_wrong_record, "field 'tvWrongRecord'", TextView.class);
    view7f090877 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_collection, "field 'tvMineCollection' and method 'onViewClicked'");
    target.tvMineCollection = Utils.castView(view, R.id.tv_mine_collection, "field 'tvMineCollection'", TextView.class);
    view7f0908a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The views from tvTest through chapter_contview are only stored in the fragment. They get no
    // listener here, so unbind() only nulls them.
    target.tvTest = Utils.findRequiredViewAsType(source, R.id.tv_test, "field 'tvTest'", TextView.class);
    target.cha_listview = Utils.findRequiredViewAsType(source, R.id.cha_listview, "field 'cha_listview'", LinearLayout.class);
    target.cha_gridimg = Utils.findRequiredViewAsType(source, R.id.cha_gridimg, "field 'cha_gridimg'", GridView.class);
    target.cha_num20 = Utils.findRequiredViewAsType(source, R.id.cha_num20, "field 'cha_num20'", TextView.class);
    target.cha_num30 = Utils.findRequiredViewAsType(source, R.id.cha_num30, "field 'cha_num30'", TextView.class);
    target.cha_num50 = Utils.findRequiredViewAsType(source, R.id.cha_num50, "field 'cha_num50'", TextView.class);
    target.cha_num100 = Utils.findRequiredViewAsType(source, R.id.cha_num100, "field 'cha_num100'", TextView.class);
    target.chap_pop_exe = Utils.findRequiredViewAsType(source, R.id.chap_pop_exe, "field 'chap_pop_exe'", TextView.class);
    target.chapter_contview = Utils.findRequiredViewAsType(source, R.id.chapter_contview, "field 'chapter_contview'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.chap_pop_close, "field 'chap_pop_close' and method 'onViewClicked'");
    target.chap_pop_close = Utils.castView(view, R.id.chap_pop_close, "field 'chap_pop_close'", TextView.class);
    view7f0903d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chapter_view, "field 'chapter_view' and method 'onViewClicked'");
    target.chapter_view = Utils.castView(view, R.id.chapter_view, "field 'chapter_view'", RelativeLayout.class);
    view7f0908c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_grid_view is bound for its click only and has no field in the fragment. Its view is kept
    // solely in view7f0900bd, and unbind() clears only that listener.
    view = Utils.findRequiredView(source, R.id.ll_grid_view, "method 'onViewClicked'");
    view7f0900bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TestbankChildFragment target = this.target;
    // A second call throws instead of silently passing, because target was already set to null by
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are, so even if a later step throws, a repeat call still
    // fails fast.
    this.target = null;

    // Nulling the fragment's fields stops it from holding views after they are released. Any
    // fragment code that reads these fields after unbind() sees null.
    target.tvTextOne = null;
    target.rlWinStudyMoney = null;
    target.tvTextTwo = null;
    target.rlSearchTest = null;
    target.questionEveryday = null;
    target.questionSimulation = null;
    target.questionPastYears = null;
    target.questionTestBefore = null;
    target.tvQuestionRecord = null;
    target.tvWrongRecord = null;
    target.tvMineCollection = null;
    target.tvTest = null;
    target.cha_listview = null;
    target.cha_gridimg = null;
    target.cha_num20 = null;
    target.cha_num30 = null;
    target.cha_num50 = null;
    target.cha_num100 = null;
    target.chap_pop_exe = null;
    target.chapter_contview = null;
    target.chap_pop_close = null;
    target.chapter_view = null;

    // Removing each listener drops that listener's reference to the fragment, which every listener
    // holds through the captured target. The view fields are then nulled.
    view7f091273.setOnClickListener(null);
    view7f091273 = null;
    view7f09107b.setOnClickListener(null);
    view7f09107b = null;
    view7f0905cb.setOnClickListener(null);
    view7f0905cb = null;
    view7f090960.setOnClickListener(null);
    view7f090960 = null;
    view7f090593.setOnClickListener(null);
    view7f090593 = null;
    view7f090d41.setOnClickListener(null);
    view7f090d41 = null;
    view7f090e28.setOnClickListener(null);
    view7f090e28 = null;
    view7f090877.setOnClickListener(null);
    view7f090877 = null;
    view7f0908a2.setOnClickListener(null);
    view7f0908a2 = null;
    view7f0903d7.setOnClickListener(null);
    view7f0903d7 = null;
    view7f0908c7.setOnClickListener(null);
    view7f0908c7 = null;
    view7f0900bd.setOnClickListener(null);
    view7f0900bd = null;
  }
}
