/*
 * Binds AgreementWebViewAct's views by id and sends taps on its four buttons to the activity's
 * Clicked(View): the two back buttons and the two share buttons. Clicked tells these apart by view
 * id. The one-argument constructor looks views up under the window's decor view. unbind nulls
 * every bound field, removes all four listeners, and throws IllegalStateException if called again.
 */
package com.ralsator.eduol.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsator.eduol.R;

public class AgreementWebViewAct_ViewBinding implements Unbinder {
    private AgreementWebViewAct target;

    private View viewAgBack;
    private View viewWebShare;
    private View viewAgLiveBack;
    private View viewAgLiveShare;

    @UiThread
    public AgreementWebViewAct_ViewBinding(AgreementWebViewAct target) {
       this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AgreementWebViewAct_ViewBinding(final AgreementWebViewAct target, View source) {
        this.target = target;
        View view;
        // ag_back is kept as a plain View, so no cast is needed; the same reference is stored in
        // viewAgBack for unbind.
        view = Utils.findRequiredView(source, R.id.ag_back, "field 'ag_back' and method 'Clicked'");
        target.ag_back = view;
        viewAgBack = view;
        // Each listener passes the tapped view itself, which Clicked switches on by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.Clicked(v);
            }
        });
        target.ag_topname = Utils.findRequiredViewAsType(source, R.id.ag_topname, "field 'ag_topname'", TextView.class);
        // Views that are only shown or hidden get no listener.
        target.ag_view = Utils.findRequiredView(source, R.id.ag_view, "field 'ag_view'");
        view = Utils.findRequiredView(source, R.id.web_share, "field 'web_share' and method 'Clicked'");
        // web_share is cast to TextView to match the activity's field; castView throws an
        // exception naming the field when the view has another type.
        target.web_share = Utils.castView(view, R.id.web_share, "field 'web_share'", TextView.class);
        viewWebShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.Clicked(v);
            }
        });
        target.myProgressBar = Utils.findRequiredView(source, R.id.myProgressBar, "field 'myProgressBar'");
        target.web_loading = Utils.findRequiredView(source, R.id.web_loading, "field 'web_loading'");
        target.ag_live_view = Utils.findRequiredView(source, R.id.ag_live_view, "field 'ag_live_view'");
        view = Utils.findRequiredView(source, R.id.ag_live_back, "field 'ag_live_back' and method 'Clicked'");
        target.ag_live_back = view;
        viewAgLiveBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.Clicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ag_live_share, "field 'ag_live_share' and method 'Clicked'");
        target.ag_live_share = Utils.castView(view, R.id.ag_live_share, "field 'ag_live_share'", TextView.class);
        viewAgLiveShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.Clicked(v);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        AgreementWebViewAct target = this.target;
        // target serves as the bound flag: it is cleared first, so a repeated unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");;
        this.target = null;

        target.ag_back = null;
        target.ag_topname = null;
        target.ag_view = null;
        target.web_share = null;
        target.myProgressBar = null;
        target.web_loading = null;
        target.ag_live_view = null;
        target.ag_live_back = null;
        target.ag_live_share = null;

        // Listeners are removed through the saved views because the target fields were just
        // cleared.
        viewAgBack.setOnClickListener(null);
        viewAgBack = null;
        viewWebShare.setOnClickListener(null);
        viewWebShare = null;
        viewAgLiveBack.setOnClickListener(null);
        viewAgLiveBack = null;
        viewAgLiveShare.setOnClickListener(null);
        viewAgLiveShare = null;
    }
}
