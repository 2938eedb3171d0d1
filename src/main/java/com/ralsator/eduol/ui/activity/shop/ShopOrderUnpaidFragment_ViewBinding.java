/*
 * Connects the fragment's six @BindView fields to views in the inflated layout and later
 * disconnects them. The constructor looks up each id in the source view and casts the result to
 * the field's type, failing if the view is absent or of another type. unbind sets the fields to
 * null, and the fragment's null checks on mRefreshLayout detect this before they touch any views.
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

public class ShopOrderUnpaidFragment_ViewBinding implements Unbinder {
  private ShopOrderUnpaidFragment target;

  @UiThread
  public ShopOrderUnpaidFragment_ViewBinding(ShopOrderUnpaidFragment target, View source) {
    this.target = target;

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
    ShopOrderUnpaidFragment target = this.target;
    // Clearing target first makes a second unbind call throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, pending network callbacks in the fragment see mRefreshLayout as null and skip
    // their view updates.
    target.mRefreshLayout = null;
    target.loadingView = null;
    target.nestedScrollView = null;
    target.mRecyclerView = null;
    target.rv_may_like = null;
    target.view_no_data_layout = null;
  }
}
