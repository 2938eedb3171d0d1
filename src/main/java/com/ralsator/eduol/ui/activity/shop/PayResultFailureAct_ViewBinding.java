/*
 * Connects a PayResultFailureAct to its layout: the constructor looks up six views by id and
 * stores them in the activity's fields, and gives four views click listeners that all forward to
 * the activity's onViewClicked. The binding keeps its own references to those four clickable views
 * so unbind can detach their listeners. unbind may run only once, and after it the activity's
 * bound fields are null.
 */
package com.ralsator.eduol.ui.activity.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsator.eduol.R;

public class PayResultFailureAct_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value marks the binding as already
     * released.
     */
    private PayResultFailureAct target;

    /**
     * Kept only so unbind can remove the listener; two of these four views have no field in the
     * activity at all.
     */
    private View topBackView;
    private View goToStudyView;
    private View topCallView;
    private View goToHomeView;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set or the required lookups fail.
     */
    @UiThread
    public PayResultFailureAct_ViewBinding(PayResultFailureAct target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayResultFailureAct_ViewBinding(final PayResultFailureAct target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with an error naming the quoted field if the id is absent or
        // the view has another type.
        target.pay_result_course_name = Utils.findRequiredViewAsType(source, R.id.pay_result_course_name, "field 'pay_result_course_name'", TextView.class);
        target.pay_result_pay_type = Utils.findRequiredViewAsType(source, R.id.pay_result_pay_type, "field 'pay_result_pay_type'", TextView.class);
        target.pay_result_order_time = Utils.findRequiredViewAsType(source, R.id.pay_result_order_time, "field 'pay_result_order_time'", TextView.class);
        view = Utils.findRequiredView(source, R.id.pay_result_goto_study, "field 'pay_result_study' and method 'onViewClicked'");
        target.pay_result_study = Utils.castView(view, R.id.pay_result_goto_study, "field 'pay_result_study'", TextView.class);
        goToStudyView = view;
        // The debouncing listener drops further clicks until the main thread re-enables it, so a
        // quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.pay_course_hint = Utils.findRequiredViewAsType(source, R.id.pay_result_course_hint, "field 'pay_course_hint'", TextView.class);
        view = Utils.findRequiredView(source, R.id.pay_result_top_call, "field 'pay_result_top_call' and method 'onViewClicked'");
        target.pay_result_top_call = Utils.castView(view, R.id.pay_result_top_call, "field 'pay_result_top_call'", ImageView.class);
        topCallView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The back and home views are looked up only for their click handler and are not stored on
        // the activity.
        view = Utils.findRequiredView(source, R.id.pay_result_top_back, "method 'onViewClicked'");
        topBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.pay_result_goto_home, "method 'onViewClicked'");
        goToHomeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Clears target first so a second call throws, then nulls the activity's fields and detaches
     * each listener, so no view keeps the activity reachable through an anonymous listener.
     */
    @CallSuper
    @Override
    public void unbind() {
        PayResultFailureAct target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.pay_result_course_name = null;
        target.pay_result_pay_type = null;
        target.pay_result_order_time = null;
        target.pay_result_study = null;
        target.pay_course_hint = null;
        target.pay_result_top_call = null;

        goToStudyView.setOnClickListener(null);
        goToStudyView = null;
        topCallView.setOnClickListener(null);
        topCallView = null;
        topBackView.setOnClickListener(null);
        topBackView = null;
        goToHomeView.setOnClickListener(null);
        goToHomeView = null;
    }
}
