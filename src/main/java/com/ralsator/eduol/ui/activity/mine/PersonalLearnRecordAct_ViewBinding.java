/*
 * Connects the activity's annotated fields and its click handler to the inflated layout. The
 * constructor looks up eleven views by id and stores them in the target's fields. It then gives
 * each of seven clickable views a debouncing listener that forwards to target.clicked, which tells
 * them apart by id. unbind reverses this and may run only once: it clears the target's view
 * fields, removes every listener and drops the stored views.
 */
package com.ralsator.eduol.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltevan.base.widget.chartview.LineChartView;
import com.ralsator.eduol.R;

public class PersonalLearnRecordAct_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so it also serves as the flag that bindings were already cleared.
   */
  private PersonalLearnRecordAct target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View viewItlBack;

  private View viewLrChLoadMore;

  private View viewLrWxBtn;

  private View viewLrCrLoadMore;

  private View viewLrLookMore;

  private View viewLrShareBtn;

  private View viewItlExplain;

  @UiThread
  public PersonalLearnRecordAct_ViewBinding(PersonalLearnRecordAct target) {
    // Uses the window's decor view as the root, so any view in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalLearnRecordAct_ViewBinding(final PersonalLearnRecordAct target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has the wrong type, so a layout change
    // that drops or retypes one of these views fails at bind time rather than later.
    target.lr_ch_all_time = Utils.findRequiredViewAsType(source, R.id.lr_ch_all_time, "field 'lr_ch_all_time'", TextView.class);
    target.lr_cr_chart = Utils.findRequiredViewAsType(source, R.id.lr_cr_chart, "field 'lr_cr_chart'", LineChartView.class);
    target.lr_ch_chart = Utils.findRequiredViewAsType(source, R.id.lr_ch_chart, "field 'lr_ch_chart'", LineChartView.class);
    target.lr_cr_scroll = Utils.findRequiredViewAsType(source, R.id.lr_cr_scroll, "field 'lr_cr_scroll'", HorizontalScrollView.class);
    target.lr_ch_scroll = Utils.findRequiredViewAsType(source, R.id.lr_ch_scroll, "field 'lr_ch_scroll'", HorizontalScrollView.class);
    target.lr_rv = Utils.findRequiredViewAsType(source, R.id.lr_rv, "field 'lr_rv'", RecyclerView.class);
    target.ll_view = Utils.findRequiredView(source, R.id.ll_view, "field 'll_view'");
    target.tvStudyDays = Utils.findRequiredViewAsType(source, R.id.tv_study_days, "field 'tvStudyDays'", TextView.class);
    target.tvStudyTimes = Utils.findRequiredViewAsType(source, R.id.tv_study_times, "field 'tvStudyTimes'", TextView.class);
    target.tvQuestionNum = Utils.findRequiredViewAsType(source, R.id.tv_question_num, "field 'tvQuestionNum'", TextView.class);
    target.tvCorrectRate = Utils.findRequiredViewAsType(source, R.id.tv_correct_rate, "field 'tvCorrectRate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.itl_back, "method 'clicked'");
    viewItlBack = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // does not run clicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lr_cr_load_more, "method 'clicked'");
    viewLrCrLoadMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lr_ch_load_more, "method 'clicked'");
    viewLrChLoadMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lr_look_more, "method 'clicked'");
    viewLrLookMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lr_share_btn, "method 'clicked'");
    viewLrShareBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lr_wx_btn, "method 'clicked'");
    viewLrWxBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.itl_explain, "method 'clicked'");
    viewItlExplain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalLearnRecordAct target = this.target;
    // A second unbind fails with this exception instead of working on fields that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lr_ch_all_time = null;
    target.lr_cr_chart = null;
    target.lr_ch_chart = null;
    target.lr_cr_scroll = null;
    target.lr_ch_scroll = null;
    target.lr_rv = null;
    target.ll_view = null;
    target.tvStudyDays = null;
    target.tvStudyTimes = null;
    target.tvQuestionNum = null;
    target.tvCorrectRate = null;

    // Listeners are removed before the references are dropped, so these views no longer call into
    // the activity.
    viewItlBack.setOnClickListener(null);
    viewItlBack = null;
    viewLrCrLoadMore.setOnClickListener(null);
    viewLrCrLoadMore = null;
    viewLrChLoadMore.setOnClickListener(null);
    viewLrChLoadMore = null;
    viewLrLookMore.setOnClickListener(null);
    viewLrLookMore = null;
    viewLrShareBtn.setOnClickListener(null);
    viewLrShareBtn = null;
    viewLrWxBtn.setOnClickListener(null);
    viewLrWxBtn = null;
    viewItlExplain.setOnClickListener(null);
    viewItlExplain = null;
  }
}
