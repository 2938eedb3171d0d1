/*
 * Binds PayResultSuccessAct to its layout. The constructor resolves six views into the activity's
 * fields and gives four views a click listener that calls the activity's onViewClicked, matching
 * the ids in its @OnClick list. References to those four views are held here so unbind can remove
 * the listeners and clear the activity's fields; calling unbind twice throws.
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

public class PayResultSuccessAct_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private PayResultSuccessAct target;

    private View topBackView;
    private View goToStudyView;
    private View topCallView;
    private View goToHomeView;

    /**
     * For activities: binds against the decor view, so setContentView must already have been
     * called.
     */
    @UiThread
    public PayResultSuccessAct_ViewBinding(PayResultSuccessAct target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayResultSuccessAct_ViewBinding(final PayResultSuccessAct target, View source) {
        this.target = target;

        View view;
        // The quoted text only feeds the error raised when a required view is missing or of the
        // wrong type.
        target.pay_result_course_name = Utils.findRequiredViewAsType(source, R.id.pay_result_course_name, "field 'pay_result_course_name'", TextView.class);
        target.pay_result_pay_type = Utils.findRequiredViewAsType(source, R.id.pay_result_pay_type, "field 'pay_result_pay_type'", TextView.class);
        target.pay_result_order_time = Utils.findRequiredViewAsType(source, R.id.pay_result_order_time, "field 'pay_result_order_time'", TextView.class);
        view = Utils.findRequiredView(source, R.id.pay_result_goto_study, "field 'pay_result_study' and method 'onViewClicked'");
        target.pay_result_study = Utils.castView(view, R.id.pay_result_goto_study, "field 'pay_result_study'", TextView.class);
        goToStudyView = view;
        // All four listeners share the debounce, so a click on one blocks clicks on the others
        // until the main thread's next pass re-enables them.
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
        // Only the handler is bound for back and home, so the activity has no fields for them.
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
     * Releases the target before touching the fields, then removes every listener; the stored
     * views are dereferenced here, so unbind relies on the constructor having completed.
     */
    @CallSuper
    @Override
    public void unbind() {
        PayResultSuccessAct target = this.target;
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
