/*
 * Binds HomeProcessAct's title, WebView, step-label row and status container to its layout, and
 * forwards taps on img_finish to onViewClicked. Lookups start from the given root, or from the
 * window's decor view for the one-argument constructor. unbind nulls those fields, detaches the
 * close listener and throws if it is called again.
 */
package com.ralsator.eduol.ui.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsator.eduol.R;

public class HomeProcessAct_ViewBinding implements Unbinder {
  private HomeProcessAct target;

  /**
   * Kept only so unbind can remove the close button's listener, since the activity has no field
   * for that view.
   */
  private View finishView;

  @UiThread
  public HomeProcessAct_ViewBinding(HomeProcessAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeProcessAct_ViewBinding(final HomeProcessAct target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.process_web = Utils.findRequiredViewAsType(source, R.id.process_web, "field 'process_web'", WebView.class);
    target.process_item = Utils.findRequiredViewAsType(source, R.id.process_item, "field 'process_item'", LinearLayout.class);
    // ll_view is the container HomeProcessAct registers with LoadSir for its status views.
    target.ll_view = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'll_view'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_finish, "method 'onViewClicked'");
    finishView = view;
    // Debounced, so a repeat tap arriving before the previous one is handled is dropped.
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
    HomeProcessAct target = this.target;
    // target doubles as the bound flag, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.process_web = null;
    target.process_item = null;
    target.ll_view = null;

    finishView.setOnClickListener(null);
    finishView = null;
  }
}
