/*
 * Finds the fragment's six views by id in the given root view and stores them in its fields, then
 * sets those fields back to null on unbind. The fragment's server callbacks test mRefreshLayout
 * for null to detect that unbind has already run.
 */
package com.ralsator.eduol.ui.activity.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsator.eduol.R;
import com.ralsator.eduol.ui.activity.shop.widget.CustomLoadingView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ShopOrderListFragment_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null afterwards marks the binding as released.
   */
  private ShopOrderListFragment target;

  @UiThread
  public ShopOrderListFragment_ViewBinding(ShopOrderListFragment target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another type throws, with the quoted
    // field name in the message.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.shop_order_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.shop_order_loading, "field 'loadingView'", CustomLoadingView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.shop_order_scrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.shop_order_rv, "field 'mRecyclerView'", RecyclerView.class);
    target.rv_may_like = Utils.findRequiredViewAsType(source, R.id.rv_may_like, "field 'rv_may_like'", RecyclerView.class);
    target.view_no_data_layout = Utils.findRequiredViewAsType(source, R.id.view_no_data_layout, "field 'view_no_data_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopOrderListFragment target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding stops referring to the fragment.
    this.target = null;

    target.mRefreshLayout = null;
    target.loadingView = null;
    target.nestedScrollView = null;
    target.mRecyclerView = null;
    target.rv_may_like = null;
    target.view_no_data_layout = null;
  }
}
