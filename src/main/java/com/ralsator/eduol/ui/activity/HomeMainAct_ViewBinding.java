/*
 * Binds HomeMainAct's view fields by id from a root view, and routes clicks on six ids to Clicked
 * through DebouncingOnClickListener, which drops rapid repeat clicks. The constructor must run
 * after the layout is set, because each findRequiredView throws when its id is missing and names
 * the field or method in the message. The six clicked views are kept in fields only so that unbind
 * can remove their listeners. unbind then nulls the activity's bound fields and may be called only
 * once.
 */
package com.ralsator.eduol.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsator.eduol.R;
import com.ralsator.eduol.widget.group.NoScrollViewPager;
import com.ralsator.eduol.widget.pedant.iconbottomtab.viewpagerindicator.IconTabPageIndicator;

public class HomeMainAct_ViewBinding implements Unbinder {
  private HomeMainAct target;

  /**
   * Kept so unbind can detach this view's listener; the other five view fields serve the same
   * purpose.
   */
  private View indexallSwitchView;

  private View tvLocationView;

  private View indexallCousenameView;

  private View nowWxView;

  private View indexallZxView;

  private View llSwitchView;

  @UiThread
  public HomeMainAct_ViewBinding(HomeMainAct target) {
    // Uses the window's decor view as the root, so any view in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeMainAct_ViewBinding(final HomeMainAct target, View source) {
    this.target = target;

    View view;
    // The same view both fills the field and receives the click listener.
    view = Utils.findRequiredView(source, R.id.indexall_switch, "field 'indexall_switch' and method 'Clicked'");
    target.indexall_switch = Utils.castView(view, R.id.indexall_switch, "field 'indexall_switch'", TextView.class);
    indexallSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clicked(v);
      }
    });
    target.indexall_topbgview = Utils.findRequiredView(source, R.id.indexall_topbg, "field 'indexall_topbgview'");
    target.view_line_top = Utils.findRequiredView(source, R.id.view_line_top, "field 'view_line_top'");
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", NoScrollViewPager.class);
    target.bottom_navigation_bar = Utils.findRequiredViewAsType(source, R.id.bottom_navigation_bar, "field 'bottom_navigation_bar'", IconTabPageIndicator.class);
    view = Utils.findRequiredView(source, R.id.tv_location, "field 'tv_location' and method 'Clicked'");
    target.tv_location = Utils.castView(view, R.id.tv_location, "field 'tv_location'", TextView.class);
    tvLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clicked(v);
      }
    });
    // This id gets a click listener but has no matching field on the activity.
    view = Utils.findRequiredView(source, R.id.indexall_cousename, "method 'Clicked'");
    indexallCousenameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.now_wx, "method 'Clicked'");
    nowWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.indexall_zx, "method 'Clicked'");
    indexallZxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_switch, "method 'Clicked'");
    llSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeMainAct target = this.target;
    // A cleared target means unbind was already called, so a second call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indexall_switch = null;
    target.indexall_topbgview = null;
    target.view_line_top = null;
    target.view_pager = null;
    target.bottom_navigation_bar = null;
    target.tv_location = null;

    // Removing the listeners means these views no longer reach the activity once unbinding is
    // done.
    indexallSwitchView.setOnClickListener(null);
    indexallSwitchView = null;
    tvLocationView.setOnClickListener(null);
    tvLocationView = null;
    indexallCousenameView.setOnClickListener(null);
    indexallCousenameView = null;
    nowWxView.setOnClickListener(null);
    nowWxView = null;
    indexallZxView.setOnClickListener(null);
    indexallZxView = null;
    llSwitchView.setOnClickListener(null);
    llSwitchView = null;
  }
}
