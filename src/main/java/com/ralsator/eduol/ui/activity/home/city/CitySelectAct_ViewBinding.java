package com.ralsator.eduol.ui.activity.home.city;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltevan.base.widget.RTextView;
import com.ralsator.eduol.R;

/**
 * Attaches CitySelectAct's view fields and its close-button click to views found in the layout,
 * and detaches them in unbind. The one-argument constructor uses the window's decor view as the
 * search root. Each lookup is required, so a missing id or a wrong view class fails while binding
 * rather than later.
 */
public class CitySelectAct_ViewBinding implements Unbinder {
  private CitySelectAct activity;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View dismissView;

  @UiThread
  public CitySelectAct_ViewBinding(CitySelectAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CitySelectAct_ViewBinding(final CitySelectAct target, View source) {
    this.activity = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_finish, "field 'ivDismiss' and method 'onViewClicked'");
    target.ivDismiss = Utils.castView(view, R.id.img_finish, "field 'ivDismiss'", ImageView.class);
    dismissView = view;
    // The debouncing listener forwards the click to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_choose_location, "field 'recyclerView'", RecyclerView.class);
    target.sideIndexBar = Utils.findRequiredViewAsType(source, R.id.sib_choose_location, "field 'sideIndexBar'", SideIndexBar.class);
    target.rtvHint = Utils.findRequiredViewAsType(source, R.id.rtv_choose_location_hint, "field 'rtvHint'", RTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CitySelectAct target = this.activity;
    // A second unbind throws, because the first one cleared the activity reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.ivDismiss = null;
    target.rlTitle = null;
    target.recyclerView = null;
    target.sideIndexBar = null;
    target.rtvHint = null;

    // Detaches the listener so the button no longer calls into the activity.
    dismissView.setOnClickListener(null);
    dismissView = null;
  }
}
