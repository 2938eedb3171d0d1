/*
 * Wires the views of HomeCourseFragment's layout into its fields and routes six clickable views to
 * onViewClicked. It keeps a reference to each clickable view so unbind can later detach its
 * listener. The constructor has to run on the fragment's root view before the fragment reads any
 * bound field, and unbind reverses it once: it nulls every field and throws on a second call.
 */
package com.ralsator.eduol.ui.activity.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsator.eduol.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class HomeCourseFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private HomeCourseFragment target;

  /**
   * These six views are held only so unbind can remove their click listeners.
   */
  private View homeTestView;
  private View homeCourseView;
  private View homeApplyView;
  private View homeQuestionView;
  private View videoMoreView;
  private View learnRecordView;

  @UiThread
  public HomeCourseFragment_ViewBinding(final HomeCourseFragment target, View source) {
    this.target = target;

    View view;
    // The required lookups fail with an exception naming the field when the id is missing or the
    // view has the wrong type, so layout mismatches show up at bind time.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    view = Utils.findRequiredView(source, R.id.ll_home_test, "field 'llHomeTest' and method 'onViewClicked'");
    target.llHomeTest = Utils.castView(view, R.id.ll_home_test, "field 'llHomeTest'", LinearLayout.class);
    homeTestView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been dispatched,
    // so a quick double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_home_course, "field 'llHomeCourse' and method 'onViewClicked'");
    target.llHomeCourse = Utils.castView(view, R.id.ll_home_course, "field 'llHomeCourse'", LinearLayout.class);
    homeCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_home_apply, "field 'llHomeApply' and method 'onViewClicked'");
    target.llHomeApply = Utils.castView(view, R.id.ll_home_apply, "field 'llHomeApply'", LinearLayout.class);
    homeApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_home_question, "field 'llHomeQuestion' and method 'onViewClicked'");
    target.llHomeQuestion = Utils.castView(view, R.id.ll_home_question, "field 'llHomeQuestion'", LinearLayout.class);
    homeQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are only looked up and cast; no reference is kept for unbind.
    target.tvTestTime = Utils.findRequiredViewAsType(source, R.id.tv_test_time, "field 'tvTestTime'", TextView.class);
    target.llTestTime = Utils.findRequiredViewAsType(source, R.id.ll_test_time, "field 'llTestTime'", LinearLayout.class);
    target.tvVideoOneTitle = Utils.findRequiredViewAsType(source, R.id.tv_video_one_title, "field 'tvVideoOneTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_video_one_more, "field 'tvVideoOneMore' and method 'onViewClicked'");
    target.tvVideoOneMore = Utils.castView(view, R.id.tv_video_one_more, "field 'tvVideoOneMore'", TextView.class);
    videoMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvVideoOne = Utils.findRequiredViewAsType(source, R.id.rv_video_one, "field 'rvVideoOne'", RecyclerView.class);
    target.llVideoLive = Utils.findRequiredViewAsType(source, R.id.ll_video_live, "field 'llVideoLive'", LinearLayout.class);
    target.llVideoNews = Utils.findRequiredViewAsType(source, R.id.ll_video_news, "field 'llVideoNews'", LinearLayout.class);
    target.rvVideoNews = Utils.findRequiredViewAsType(source, R.id.rv_video_news, "field 'rvVideoNews'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.learn_record_video_bottom, "field 'learn_record_video_bottom' and method 'onViewClicked'");
    target.learn_record_video_bottom = Utils.castView(view, R.id.learn_record_video_bottom, "field 'learn_record_video_bottom'", RelativeLayout.class);
    learnRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_course_title = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'tv_course_title'", TextView.class);
    // Bound as a plain View because the fragment registers it with LoadSir and never needs a
    // subtype.
    target.ll_view = Utils.findRequiredView(source, R.id.ll_view, "field 'll_view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeCourseFragment target = this.target;
    // Nulling target right after this check makes any second unbind fail here instead of touching
    // cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the fragment's own fields are null, which is why hideTestTime and
    // finishRefresh check for null before using them.
    target.banner = null;
    target.llHomeTest = null;
    target.llHomeCourse = null;
    target.llHomeApply = null;
    target.llHomeQuestion = null;
    target.tvTestTime = null;
    target.llTestTime = null;
    target.tvVideoOneTitle = null;
    target.tvVideoOneMore = null;
    target.rvVideoOne = null;
    target.llVideoLive = null;
    target.llVideoNews = null;
    target.rvVideoNews = null;
    target.mSmartRefreshLayout = null;
    target.learn_record_video_bottom = null;
    target.tv_course_title = null;
    target.ll_view = null;

    // Removing each listener drops the click path back to the fragment, so the views no longer
    // route clicks to it once unbound.
    homeTestView.setOnClickListener(null);
    homeTestView = null;
    homeCourseView.setOnClickListener(null);
    homeCourseView = null;
    homeApplyView.setOnClickListener(null);
    homeApplyView = null;
    homeQuestionView.setOnClickListener(null);
    homeQuestionView = null;
    videoMoreView.setOnClickListener(null);
    videoMoreView = null;
    learnRecordView.setOnClickListener(null);
    learnRecordView = null;
  }
}
