/*
 * Wires PersonalShopOrderActivity's six view fields to their layout ids on construction and clears
 * them on unbind; no listeners are attached here, as the activity sets its own in initData.
 */
package com.ralsator.eduol.ui.activity.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.ralsator.eduol.R;
import com.ralsator.eduol.widget.tablelayout.TabLayout;

public class PersonalShopOrderActivity_ViewBinding implements Unbinder {
    private PersonalShopOrderActivity target;

    /**
     * Searches from the decor view, so the activity's layout must be in place first.
     */
    @UiThread
    public PersonalShopOrderActivity_ViewBinding(PersonalShopOrderActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonalShopOrderActivity_ViewBinding(PersonalShopOrderActivity target, View source) {
        this.target = target;

        // Every field is required; a missing id or a wrong view type stops binding with an error
        // naming the quoted field.
        target.mBackTv = Utils.findRequiredViewAsType(source, R.id.shop_order_back, "field 'mBackTv'", TextView.class);
        target.mSearchEdit = Utils.findRequiredViewAsType(source, R.id.shop_order_search_ed, "field 'mSearchEdit'", EditText.class);
        target.mSearchBtn = Utils.findRequiredViewAsType(source, R.id.shop_order_search_button, "field 'mSearchBtn'", TextView.class);
        target.mOrderViewPager = Utils.findRequiredViewAsType(source, R.id.shop_order_viewPager, "field 'mOrderViewPager'", ViewPager.class);
        target.mOrderTabLayout = Utils.findRequiredViewAsType(source, R.id.shop_order_tabLayout, "field 'mOrderTabLayout'", TabLayout.class);
        target.tlTestbank = Utils.findRequiredViewAsType(source, R.id.tl_testbank, "field 'tlTestbank'", SlidingTabLayout.class);
    }

    /**
     * Throws if already unbound; afterwards the activity's fields are null, which its network
     * callback checks through tlTestbank before updating the tabs.
     */
    @CallSuper
    @Override
    public void unbind() {
        PersonalShopOrderActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mBackTv = null;
        target.mSearchEdit = null;
        target.mSearchBtn = null;
        target.mOrderViewPager = null;
        target.mOrderTabLayout = null;
        target.tlTestbank = null;
    }
}
