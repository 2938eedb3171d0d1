/*
 * Connects the act_search_shop layout to AllShopSearchActivity. The constructor looks up each
 * required view by id in source and assigns it to the activity's field. The back and search views
 * get debounced click listeners that forward to the activity's onClick. unbind undoes all of this:
 * it clears the target, nulls the fields and removes both listeners, so the binding is single use.
 * Views must exist before construction, so the layout has to be inflated first.
 */
package com.ralsator.eduol.ui.activity.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsator.eduol.R;
import com.ralsator.eduol.ui.activity.shop.widget.CustomLoadingView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the views of act_search_shop into AllShopSearchActivity and routes the back and search
 * clicks to its onClick.
 */
public class AllShopSearchActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; set to null by unbind, which marks the binding as cleared.
     */
    private AllShopSearchActivity target;

    private View backView;
    private View searchView;

    /**
     * Uses the window's decor view, so setContentView must run first.
     */
    @UiThread
    public AllShopSearchActivity_ViewBinding(AllShopSearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AllShopSearchActivity_ViewBinding(final AllShopSearchActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or the view has the wrong type. The
        // quoted string names the field in that error.
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.mSearchResultRv = Utils.findRequiredViewAsType(source, R.id.shop_result_rv, "field 'mSearchResultRv'", RecyclerView.class);
        target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.shop_smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.shop_scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
        target.mFilterLayout = Utils.findRequiredViewAsType(source, R.id.shop_filter_layout, "field 'mFilterLayout'", RelativeLayout.class);
        target.mFilterViewPager = Utils.findRequiredViewAsType(source, R.id.shop_filter_viewpager, "field 'mFilterViewPager'", ViewPager.class);
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.shop_loading_view, "field 'loadingView'", CustomLoadingView.class);
        target.horizontalScrollView = Utils.findRequiredViewAsType(source, R.id.shop_filter_scroll, "field 'horizontalScrollView'", HorizontalScrollView.class);
        target.channel_content = Utils.findRequiredViewAsType(source, R.id.shop_filter_content, "field 'channel_content'", LinearLayout.class);
        target.mFilterBtn = Utils.findRequiredViewAsType(source, R.id.shop_filter_button, "field 'mFilterBtn'", TextView.class);
        // Back and search have no field; they are kept here only so unbind() can clear them.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        backView = view;
        // DebouncingOnClickListener ignores extra clicks until it re-enables itself, so quick
        // repeat taps trigger onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Back and search share the activity's single onClick, so it must tell them apart
                // by the clicked view.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClick'");
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Same forwarding as the back button; only the source view differs.
                target.onClick(p0);
            }
        });
    }

    /**
     * Throws if called twice. After this, the activity's view fields are null.
     */
    @CallSuper
    @Override
    public void unbind() {
        AllShopSearchActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before anything else, so a second unbind throws at the check above.
        this.target = null;

        target.etSearch = null;
        target.mSearchResultRv = null;
        target.smartRefresh = null;
        target.nestedScrollView = null;
        target.mFilterLayout = null;
        target.mFilterViewPager = null;
        target.loadingView = null;
        target.horizontalScrollView = null;
        target.channel_content = null;
        target.mFilterBtn = null;

        // Removing the listeners drops the anonymous classes that hold a reference to the
        // activity.
        backView.setOnClickListener(null);
        backView = null;
        searchView.setOnClickListener(null);
        searchView = null;
    }
}
