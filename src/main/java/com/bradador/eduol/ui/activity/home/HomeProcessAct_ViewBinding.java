/*
 * Binds the flow activity's title, WebView, tab container and bottom container, and sends the
 * finish button's clicks to onViewClicked. A lookup throws an exception naming the field when an
 * id is missing or the view has the wrong type. unbind may run only once; it nulls these fields
 * and removes the button's listener.
 */
package com.bradador.eduol.ui.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradador.eduol.R;

public class HomeProcessAct_ViewBinding implements Unbinder {
  private HomeProcessAct target;

  private View imgFinishView;

  @UiThread
  public HomeProcessAct_ViewBinding(HomeProcessAct target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeProcessAct_ViewBinding(final HomeProcessAct target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.process_web = Utils.findRequiredViewAsType(source, R.id.process_web, "field 'process_web'", WebView.class);
    target.process_item = Utils.findRequiredViewAsType(source, R.id.process_item, "field 'process_item'", LinearLayout.class);
    target.ll_view = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'll_view'", LinearLayout.class);
    // The button is only a click source, so it has no field and is kept only so unbind can remove
    // its listener.
    view = Utils.findRequiredView(source, R.id.img_finish, "method 'onViewClicked'");
    imgFinishView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.process_web = null;
    target.process_item = null;
    target.ll_view = null;

    imgFinishView.setOnClickListener(null);
    imgFinishView = null;
  }
}
