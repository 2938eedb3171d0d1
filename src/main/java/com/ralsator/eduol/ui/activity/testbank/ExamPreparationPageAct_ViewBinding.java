/*
 * Connects the activity's seven TextView fields to views found under its decor view, and routes
 * taps on tif_istest, tif_btstart and main_top_back to onViewClicked through debouncing listeners.
 * The three clickable views are kept in fields so unbind can detach their listeners. unbind nulls
 * every bound field and may run only once.
 */
package com.ralsator.eduol.ui.activity.testbank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsator.eduol.R;

public class ExamPreparationPageAct_ViewBinding implements Unbinder {
    private ExamPreparationPageAct target;

    /**
     * These references are kept only so unbind can remove the click listeners; main_top_back has
     * no field on the target, so backView is its only reference here.
     */
    private View istestView;
    private View btstartView;
    private View backView;

    @UiThread
    public ExamPreparationPageAct_ViewBinding(ExamPreparationPageAct target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExamPreparationPageAct_ViewBinding(final ExamPreparationPageAct target, View source) {
        this.target = target;

        View view;
        target.main_top_title = Utils.findRequiredViewAsType(source, R.id.main_top_title, "field 'main_top_title'", TextView.class);
        target.tif_num = Utils.findRequiredViewAsType(source, R.id.tif_num, "field 'tif_num'", TextView.class);
        target.tif_time = Utils.findRequiredViewAsType(source, R.id.tif_time, "field 'tif_time'", TextView.class);
        target.tif_standard = Utils.findRequiredViewAsType(source, R.id.tif_standard, "field 'tif_standard'", TextView.class);
        target.tif_name = Utils.findRequiredViewAsType(source, R.id.tif_name, "field 'tif_name'", TextView.class);
        // A single lookup serves both the field and the click listener, and the description string
        // names both for the error message.
        view = Utils.findRequiredView(source, R.id.tif_istest, "field 'tif_istest' and method 'onViewClicked'");
        target.tif_istest = Utils.castView(view, R.id.tif_istest, "field 'tif_istest'", TextView.class);
        istestView = view;
        // DebouncingOnClickListener drops a click that arrives right after one was just handled,
        // which shields onViewClicked from double taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tif_btstart, "field 'tif_btstart' and method 'onViewClicked'");
        target.tif_btstart = Utils.castView(view, R.id.tif_btstart, "field 'tif_btstart'", TextView.class);
        btstartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.main_top_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ExamPreparationPageAct target = this.target;
        // The target is cleared first, so a repeat call throws instead of touching already-cleared
        // views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.main_top_title = null;
        target.tif_num = null;
        target.tif_time = null;
        target.tif_standard = null;
        target.tif_name = null;
        target.tif_istest = null;
        target.tif_btstart = null;

        // The listeners are removed so these views stop holding callbacks that reach back into the
        // activity.
        istestView.setOnClickListener(null);
        istestView = null;
        btstartView.setOnClickListener(null);
        btstartView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
