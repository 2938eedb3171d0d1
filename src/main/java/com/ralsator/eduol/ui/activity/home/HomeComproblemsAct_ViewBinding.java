/*
 * Connects HomeComproblemsAct's annotated fields to views in the source view and sends clicks on
 * the notice icon and the back icon to onViewClicked. The one-argument constructor searches the
 * activity window's decor view. Each lookup is required, so a missing id or a mismatched view type
 * fails during binding. unbind nulls the four bound fields and detaches both listeners, and a
 * second call throws IllegalStateException.
 */
package com.ralsator.eduol.ui.activity.home;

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

public class HomeComproblemsAct_ViewBinding implements Unbinder {
  private HomeComproblemsAct target;

  /**
   * Both clickable views are kept so that unbind can remove their listeners later.
   */
  private View imgNoticeView;

  private View imgFinishView;

  @UiThread
  public HomeComproblemsAct_ViewBinding(HomeComproblemsAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeComproblemsAct_ViewBinding(final HomeComproblemsAct target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_notice, "field 'img_notice' and method 'onViewClicked'");
    target.img_notice = Utils.castView(view, R.id.img_notice, "field 'img_notice'", ImageView.class);
    imgNoticeView = view;
    // The debouncing listener drops a repeat tap that arrives before the previous one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.every_listview = Utils.findRequiredViewAsType(source, R.id.every_listview, "field 'every_listview'", RecyclerView.class);
    target.ll_view = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'll_view'", LinearLayout.class);
    // img_finish is looked up only for its click, because the activity declares no field for it.
    view = Utils.findRequiredView(source, R.id.img_finish, "method 'onViewClicked'");
    imgFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeComproblemsAct target = this.target;
    // A second unbind throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.img_notice = null;
    target.every_listview = null;
    target.ll_view = null;

    imgNoticeView.setOnClickListener(null);
    imgNoticeView = null;
    imgFinishView.setOnClickListener(null);
    imgFinishView = null;
  }
}
