/*
 * Binds the fragment's three views by id and routes clicks on the share button to onViewClick
 * through a debouncing listener; unbind reverses this by nulling the fields and removing the click
 * listener.
 */
package com.ralsator.eduol.ui.activity.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsator.eduol.R;

public class MyCourseFilesFragment_ViewBinding implements Unbinder {
    private MyCourseFilesFragment target;

    @UiThread
    public MyCourseFilesFragment_ViewBinding(MyCourseFilesFragment target, View source) {
        this.target = target;

        target.mSuperFileViewLay = Utils.findRequiredViewAsType(source, R.id.mSuperFileViewLay, "field 'mSuperFileViewLay'", FrameLayout.class);
        target.main_top = Utils.findRequiredViewAsType(source, R.id.main_top, "field 'main_top'", LinearLayout.class);
        View view = Utils.findRequiredView(source, R.id.course_share_ppt, "field 'course_share_ppt' and method 'onViewClick'");
        target.course_share_ppt = Utils.castView(view, R.id.course_share_ppt, "field 'course_share_ppt'", ImageView.class);
        // Kept here so unbind can still detach the listener after the fragment's own field has
        // been cleared.
        viewSharePpt = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyCourseFilesFragment target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSuperFileViewLay = null;
        target.main_top = null;
        target.course_share_ppt = null;

        viewSharePpt.setOnClickListener(null);
        viewSharePpt = null;
    }

    private View viewSharePpt;
}
