/*
 * Connects PersonalOrderDetailsAct to its layout: the constructor looks up each required view by
 * id, stores it in the activity's fields, and attaches debounced click listeners that send taps on
 * the advisory, back and buy views to the activity's OnClick. The three clickable views are also
 * kept here so that unbind can detach their listeners later. unbind may run only once after
 * construction; it nulls the activity's view fields and the kept views so that neither side holds
 * on to the layout.
 */
package com.bradador.eduol.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradador.eduol.R;

public class PersonalOrderDetailsAct_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled. unbind sets it to null, and that null is how a second
     * unbind call is detected.
     */
    private PersonalOrderDetailsAct target;

    /**
     * Views that have click listeners, kept only so unbind can remove those listeners; the
     * activity has no field for the back view or the buy view.
     */
    private View mainTopAdvisoryView;
    private View mainTopBackView;
    private View courseOrderBuyView;

    @UiThread
    public PersonalOrderDetailsAct_ViewBinding(final PersonalOrderDetailsAct target) {
        // Uses the window's decor view as the root, so each id is searched for in the whole
        // activity layout; the activity's content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonalOrderDetailsAct_ViewBinding(final PersonalOrderDetailsAct target, View source) {
        this.target = target;
        target.main_top_title = Utils.findRequiredViewAsType(source, R.id.main_top_title, "field 'main_top_title'", TextView.class);
        View view;
        // main_top_advisory is both a field and a click target, so it is found once as a plain
        // View, cast to TextView for the field, and kept for its listener.
        view = Utils.findRequiredView(source, R.id.main_top_advisory, "field 'main_top_advisory' and method 'OnClick'");
        target.main_top_advisory = Utils.castView(view, R.id.main_top_advisory, "field 'main_top_advisory'", TextView.class);
        mainTopAdvisoryView = view;
        // DebouncingOnClickListener ignores rapid repeat taps, so a quick double tap does not run
        // OnClick twice.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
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
        // Looked up only for its click; the description names just the method because no field
        // receives this view.
        view = Utils.findRequiredView(source, R.id.main_top_back, "method 'OnClick'");
        mainTopBackView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.course_order_buy, "method 'OnClick'");
        courseOrderBuyView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonalOrderDetailsAct target = this.target;
        // Because target is cleared first, any later call fails here instead of working on fields
        // that are already null.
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

        // Removing the listeners drops the anonymous classes that refer back to the activity, and
        // then the kept views are released.
        mainTopAdvisoryView.setOnClickListener(null);
        mainTopAdvisoryView = null;
        mainTopBackView.setOnClickListener(null);
        mainTopBackView = null;
        courseOrderBuyView.setOnClickListener(null);
        courseOrderBuyView = null;
    }
}
