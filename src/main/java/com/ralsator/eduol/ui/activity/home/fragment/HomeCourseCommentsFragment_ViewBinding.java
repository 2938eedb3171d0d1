/*
 * Connects the comment fragment's fields to views in its inflated layout by id, and sends clicks
 * on the post button to its Clicked method. The constructor runs after inflation and fills every
 * field. unbind nulls those fields and removes the click listener, and it may run only once per
 * binding.
 */
package com.ralsator.eduol.ui.activity.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsator.eduol.R;

public class HomeCourseCommentsFragment_ViewBinding implements Unbinder {
    private HomeCourseCommentsFragment target;

    /**
     * Kept so that unbind can remove the listener from the same view it was attached to.
     */
    private View postButton;

    @UiThread
    public HomeCourseCommentsFragment_ViewBinding(final HomeCourseCommentsFragment target, View source) {
        this.target = target;

        View view;
        // Utils.findRequiredViewAsType throws when the id is missing or the view has another type,
        // so a layout change shows up at bind time.
        target.srlCourseComment = Utils.findRequiredViewAsType(source, R.id.srl_course_comment, "field 'srlCourseComment'", SwipeRefreshLayout.class);
        target.tv_score_total = Utils.findRequiredViewAsType(source, R.id.tv_score_total, "field 'tv_score_total'", TextView.class);
        target.ratingbar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingbar'", RatingBar.class);
        target.rvCourseComment = Utils.findRequiredViewAsType(source, R.id.rv_course_comment, "field 'rvCourseComment'", RecyclerView.class);
        target.edu_ccmt_postview = Utils.findRequiredView(source, R.id.edu_ccmt_postview, "field 'edu_ccmt_postview'");
        target.edu_ccmt_txt = Utils.findRequiredViewAsType(source, R.id.edu_ccmt_txt, "field 'edu_ccmt_txt'", TextView.class);
        // Looked up as a plain View first so that the same object gets both the typed field and
        // the click listener.
        view = Utils.findRequiredView(source, R.id.edu_ccmt_post, "field 'edu_ccmt_post' and method 'Clicked'");
        target.edu_ccmt_post = Utils.castView(view, R.id.edu_ccmt_post, "field 'edu_ccmt_post'", TextView.class);
        postButton = view;
        // DebouncingOnClickListener drops rapid repeated clicks, so a double tap reaches Clicked
        // only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.Clicked(v);
            }
        });
        target.ll_view = Utils.findRequiredView(source, R.id.ll_view, "field 'll_view'");
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeCourseCommentsFragment target = this.target;
        // A second unbind throws instead of silently clearing an already cleared binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.srlCourseComment = null;
        target.tv_score_total = null;
        target.ratingbar = null;
        target.rvCourseComment = null;
        target.edu_ccmt_postview = null;
        target.edu_ccmt_txt = null;
        target.edu_ccmt_post = null;
        target.ll_view = null;

        // Removing the listener drops its reference to the fragment.
        postButton.setOnClickListener(null);
        postButton = null;
    }
}
