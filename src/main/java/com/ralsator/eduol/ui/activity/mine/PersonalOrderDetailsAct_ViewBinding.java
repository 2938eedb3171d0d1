/*
 * Connects PersonalOrderDetailsAct to its layout. The constructor fills the activity's ten view
 * fields and sends clicks from three views to its OnClick method through debouncing listeners.
 * unbind clears those fields, removes the listeners and drops the stored views, and may run only
 * once. The advisory view is both a field and a click target, so it is found once, cast to
 * TextView for the field, and then given the listener. The back and buy views have no field in the
 * activity and are held only for unbind.
 */
package com.ralsator.eduol.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsator.eduol.R;

public class PersonalOrderDetailsAct_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind so a repeated unbind is detected and rejected.
   */
  private PersonalOrderDetailsAct target;

  private View viewMainTopAdvisory;

  private View viewMainTopBack;

  private View viewCourseOrderBuy;

  @UiThread
  public PersonalOrderDetailsAct_ViewBinding(PersonalOrderDetailsAct target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalOrderDetailsAct_ViewBinding(final PersonalOrderDetailsAct target, View source) {
    this.target = target;

    View view;
    target.main_top_title = Utils.findRequiredViewAsType(source, R.id.main_top_title, "field 'main_top_title'", TextView.class);
    // The description names both the field and the method so the error message says what needed
    // this id if it is missing.
    view = Utils.findRequiredView(source, R.id.main_top_advisory, "field 'main_top_advisory' and method 'OnClick'");
    // castView checks that the view found is a TextView before it is stored in the field.
    target.main_top_advisory = Utils.castView(view, R.id.main_top_advisory, "field 'main_top_advisory'", TextView.class);
    viewMainTopAdvisory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.cdailt_img = Utils.findRequiredViewAsType(source, R.id.cdailt_img, "field 'cdailt_img'", ImageView.class);
    target.cdailt_cname = Utils.findRequiredViewAsType(source, R.id.cdailt_cname, "field 'cdailt_cname'", TextView.class);
    target.cdailt_cks = Utils.findRequiredViewAsType(source, R.id.cdailt_cks, "field 'cdailt_cks'", TextView.class);
    target.cdailt_ctname = Utils.findRequiredViewAsType(source, R.id.cdailt_ctname, "field 'cdailt_ctname'", TextView.class);
    target.cdailt_price = Utils.findRequiredViewAsType(source, R.id.cdailt_price, "field 'cdailt_price'", TextView.class);
    target.cdailt_cyh = Utils.findRequiredViewAsType(source, R.id.cdailt_cyh, "field 'cdailt_cyh'", TextView.class);
    target.cdailt_xknum = Utils.findRequiredViewAsType(source, R.id.cdailt_xknum, "field 'cdailt_xknum'", TextView.class);
    target.cdailt_wv = Utils.findRequiredViewAsType(source, R.id.cdailt_wv, "field 'cdailt_wv'", WebView.class);
    // Back and buy have only click bindings, so findRequiredView is used without a cast.
    view = Utils.findRequiredView(source, R.id.main_top_back, "method 'OnClick'");
    viewMainTopBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.course_order_buy, "method 'OnClick'");
    viewCourseOrderBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalOrderDetailsAct target = this.target;
    // Reading the field into a local before clearing it lets the rest of unbind clear the
    // activity's fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main_top_title = null;
    target.main_top_advisory = null;
    target.cdailt_img = null;
    target.cdailt_cname = null;
    target.cdailt_cks = null;
    target.cdailt_ctname = null;
    target.cdailt_price = null;
    target.cdailt_cyh = null;
    target.cdailt_xknum = null;
    target.cdailt_wv = null;

    // Listeners are removed after the fields are cleared so these views no longer call OnClick on
    // an activity with null fields.
    viewMainTopAdvisory.setOnClickListener(null);
    viewMainTopAdvisory = null;
    viewMainTopBack.setOnClickListener(null);
    viewMainTopBack = null;
    viewCourseOrderBuy.setOnClickListener(null);
    viewCourseOrderBuy = null;
  }
}
