/*
 * Binds the second-level selection screen's banner, list, title and list container onto
 * HomeSelectCouseChildAct's fields. Banner and title clicks go to its onViewClicked, which tells
 * them apart by view id. Every lookup happens in the constructor. unbind detaches both listeners,
 * clears the fields and throws if it is called again.
 */
package com.ralsator.eduol.ui.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsator.eduol.R;
import com.ralsator.eduol.widget.NiceImageView;

public class HomeSelectCouseChildAct_ViewBinding implements Unbinder {

    private HomeSelectCouseChildAct target;

    /**
     * Kept so unbind can remove the click listeners set on these two views; the other bound views
     * have no listeners.
     */
    private View viewBannerView;
    private View tvTitleView;

    @UiThread
    public HomeSelectCouseChildAct_ViewBinding(HomeSelectCouseChildAct target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HomeSelectCouseChildAct_ViewBinding(final HomeSelectCouseChildAct target, View source) {
        this.target = target;

        View view;
        // The banner and the title are each found once and then used both as a field and as a
        // click source, which is why they are cast separately.
        view = Utils.findRequiredView(source, R.id.view_banner, "field 'viewBanner' and method 'onViewClicked'");
        target.viewBanner = Utils.castView(view, R.id.view_banner, "field 'viewBanner'", NiceImageView.class);
        viewBannerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rvCouseChild = Utils.findRequiredViewAsType(source, R.id.rv_couse_child, "field 'rvCouseChild'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onViewClicked'");
        target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        tvTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // ll_rv is bound as a plain View without a type check, matching the View type of its
        // field.
        target.ll_rv = Utils.findRequiredView(source, R.id.ll_rv, "field 'll_rv'");
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeSelectCouseChildAct target = this.target;
        // Nulling target on the first call makes every later call fail this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewBanner = null;
        target.rvCouseChild = null;
        target.tvTitle = null;
        target.ll_rv = null;

        viewBannerView.setOnClickListener(null);
        viewBannerView = null;
        tvTitleView.setOnClickListener(null);
        tvTitleView = null;
    }
}
