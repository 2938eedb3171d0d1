/*
 * Connects HomeCourseAuditionFragment's fields to views in its layout and sends clicks on the
 * fgmt_course_qh view to the fragment's Clicked method. The clicked view is kept in qhView so
 * unbind can remove its listener. unbind nulls every bound field, and calling it twice throws
 * IllegalStateException.
 */
package com.ralsator.eduol.ui.activity.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsator.eduol.R;

public class HomeCourseAuditionFragment_ViewBinding implements Unbinder {
    private HomeCourseAuditionFragment target;
    private View qhView;
    @UiThread
    public HomeCourseAuditionFragment_ViewBinding(final HomeCourseAuditionFragment target, View source) {
        this.target = target;
        target.fgmt_coursename = Utils.findRequiredViewAsType(source, R.id.fgmt_coursename, "field 'fgmt_coursename'", TextView.class);
        // The view is found first and cast afterwards, so the same reference can carry the click
        // listener.
        View view = Utils.findRequiredView(source, R.id.fgmt_course_qh, "field 'fgmt_course_qh' and method 'Clicked'");
        target.fgmt_course_qh = Utils.castView(view, R.id.fgmt_course_qh, "field 'fgmt_course_qh'", TextView.class);
        qhView = view;
        // DebouncingOnClickListener drops clicks that come in quick succession, so one tap opens
        // the catalog popup once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.Clicked(v);
            }
        });
        target.fgmt_course_group = Utils.findRequiredViewAsType(source, R.id.fgmt_course_group, "field 'fgmt_course_group'", ExpandableListView.class);
        target.ll_view = Utils.findRequiredView(source, R.id.ll_view, "field 'll_view'");
        target.kc_fgmt_id = Utils.findRequiredView(source, R.id.kc_fgmt_id, "field 'kc_fgmt_id'");
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeCourseAuditionFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fgmt_coursename = null;
        target.fgmt_course_qh = null;
        target.fgmt_course_group = null;
        target.ll_view = null;
        target.kc_fgmt_id = null;

        // Removing the listener stops the view from calling into the released fragment.
        qhView.setOnClickListener(null);
        qhView = null;
    }
}
