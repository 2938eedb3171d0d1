/*
 * Looks up ZoomImageActivity's pager and page indicator in the layout and writes them into the
 * activity. Neither view gets a click listener, so unbind only nulls the two fields. A missing id
 * or a view of another class makes construction throw.
 */
package com.ralsator.eduol.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsator.eduol.R;
import com.ralsator.eduol.ui.activity.shop.widget.CirclePageIndicator;
import com.ralsator.eduol.widget.FixedViewPager;

public class ZoomImageActivity_ViewBinding implements Unbinder {
    private ZoomImageActivity target;

    @UiThread
    public ZoomImageActivity_ViewBinding(ZoomImageActivity target) {
        // Searches from the window's decor view, so the content view must be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ZoomImageActivity_ViewBinding(ZoomImageActivity target, View source) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.zoom_image_viewpager, "field 'mViewPager'", FixedViewPager.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.zoom_image_indicator, "field 'indicator'", CirclePageIndicator.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ZoomImageActivity target = this.target;
        // Nulling target below makes any later unbind call throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.indicator = null;
    }
}
