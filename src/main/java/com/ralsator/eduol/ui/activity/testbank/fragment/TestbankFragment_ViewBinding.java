/*
 * Assigns the tab layout and the view pager of a TestbankFragment from its inflated view, throwing
 * if either id is missing or has the wrong type, and clears both on unbind.
 */
package com.ralsator.eduol.ui.activity.testbank.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.ralsator.eduol.R;

public class TestbankFragment_ViewBinding implements Unbinder {
  private TestbankFragment target;

  @UiThread
  public TestbankFragment_ViewBinding(TestbankFragment target, View source) {
    this.target = target;

    target.tlTestbank = Utils.findRequiredViewAsType(source, R.id.tl_testbank, "field 'tlTestbank'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  /**
   * Can run only once: a second call throws because target was nulled on the first call.
   */
  @Override
  @CallSuper
  public void unbind() {
    TestbankFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlTestbank = null;
    target.viewPager = null;
  }
}
