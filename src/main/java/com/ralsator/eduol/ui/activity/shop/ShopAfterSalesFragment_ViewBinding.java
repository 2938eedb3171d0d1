/*
 * Resolves the after-sales fragment's one text view from the fragment's own view tree and clears
 * it again on unbind.
 */
package com.ralsator.eduol.ui.activity.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsator.eduol.R;

public class ShopAfterSalesFragment_ViewBinding implements Unbinder {
    private ShopAfterSalesFragment target;

    /**
     * Only a constructor that takes a source view exists, because a fragment has no window of its
     * own to search.
     */
    @UiThread
    public ShopAfterSalesFragment_ViewBinding(ShopAfterSalesFragment target, View source) {
        this.target = target;

        target.mAfterServiceTv = Utils.findRequiredViewAsType(source, R.id.shop_after_sale_service, "field 'mAfterServiceTv'", TextView.class);
    }

    /**
     * A second unbind throws, because target is already null.
     */
    @CallSuper
    @Override
    public void unbind() {
        ShopAfterSalesFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mAfterServiceTv = null;
    }
}
