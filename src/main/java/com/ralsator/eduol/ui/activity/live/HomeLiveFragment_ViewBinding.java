/*
 * Binds the live fragment's views to its fields by resource id and sends clicks on three of them
 * to the fragment's onViewClicked. Each click goes through a debouncing listener, and the
 * clickable views are kept so unbind can detach their listeners and null every field.
 */
package com.ralsator.eduol.ui.activity.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsator.eduol.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeLiveFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind; null after unbind marks the bindings as cleared.
   */
  private HomeLiveFragment target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View vipReviewView;
  private View customCenterView;
  private View lookMoreView;

  @UiThread
  public HomeLiveFragment_ViewBinding(HomeLiveFragment target, View source) {
    this.target = target;

    // A missing view makes the lookup throw, and the quoted text names the field in the error.
    target.tvIndexMonth =
        Utils.findRequiredViewAsType(source, R.id.tv_index_month, "field 'tvIndexMonth'",
            TextView.class);
    // The view is found once and reused both for the field cast and for the click listener.
    View view = Utils.findRequiredView(source, R.id.ll_vip_review, "field 'llVipReview' and method 'onViewClicked'");
    target.llVipReview = Utils.castView(view, R.id.ll_vip_review, "field 'llVipReview'", LinearLayout.class);
    vipReviewView = view;
    // The debouncing listener drops a click that arrives right after another, which keeps a double
    // tap from opening a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_live_custom_center,
        "field 'llLiveCustomCenter' and method 'onViewClicked'");
    target.llLiveCustomCenter =
        Utils.castView(view, R.id.ll_live_custom_center, "field 'llLiveCustomCenter'",
            LinearLayout.class);
    customCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvTodayLive =
        Utils.findRequiredViewAsType(source, R.id.rv_today_live, "field 'rvTodayLive'",
            RecyclerView.class);
    target.rvBeforeLive =
        Utils.findRequiredViewAsType(source, R.id.rv_before_live, "field 'rvBeforeLive'",
            RecyclerView.class);
    target.rvCalendar =
        Utils.findRequiredViewAsType(source, R.id.rv_calendar, "field 'rvCalendar'",
            RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_look_more, "field 'tvLookMore' and method 'onViewClicked'");
    target.tvLookMore = Utils.castView(view, R.id.tv_look_more, "field 'tvLookMore'", TextView.class);
    lookMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.smart_refresh =
        Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smart_refresh'",
            SmartRefreshLayout.class);
    target.ll_view =
        Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'll_view'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeLiveFragment target = this.target;
    // A second unbind throws, since the target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIndexMonth = null;
    target.llVipReview = null;
    target.llLiveCustomCenter = null;
    target.rvTodayLive = null;
    target.rvBeforeLive = null;
    target.rvCalendar = null;
    target.tvLookMore = null;
    target.smart_refresh = null;
    target.ll_view = null;

    // Listeners are removed before the stored views are dropped, so the views no longer call back
    // into the fragment.
    vipReviewView.setOnClickListener(null);
    vipReviewView = null;
    customCenterView.setOnClickListener(null);
    customCenterView = null;
    lookMoreView.setOnClickListener(null);
    lookMoreView = null;
  }
}
