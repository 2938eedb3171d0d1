/*
 * Connects BaseWebView to its layout for ButterKnife. rl_back is stored in its field and also
 * given a debouncing click listener that calls Clicked, and the title and progress bar are looked
 * up by id. The WebView is not bound here; BaseWebView finds it itself.
 */
package com.ralsator.eduol.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsator.eduol.R;

public class BaseWebView_ViewBinding implements Unbinder {
  private BaseWebView target;

  private View rlBackView;

  @UiThread
  public BaseWebView_ViewBinding(BaseWebView target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseWebView_ViewBinding(final BaseWebView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rl_back' and method 'Clicked'");
    // One lookup serves both the field and the click binding; castView fails if the view is not a
    // RelativeLayout.
    target.rl_back = Utils.castView(view, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clicked(v);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.web_loading = Utils.findRequiredViewAsType(source, R.id.web_loading, "field 'web_loading'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseWebView target = this.target;
    // Calling unbind twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_back = null;
    target.tv_title = null;
    target.web_loading = null;

    rlBackView.setOnClickListener(null);
    rlBackView = null;
  }
}
