/*
 * Connects MineCourseAct's bound fields and click handler to views under a given root, and clears
 * them again in unbind. Both click targets go through DebouncingOnClickListener to onViewClicked,
 * which switches on the view id. The two views that get listeners are kept in fields so that
 * unbind can detach those listeners.
 */
package com.ralsator.eduol.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsator.eduol.R;

public class MineCourseAct_ViewBinding implements Unbinder {
    private MineCourseAct target;

    private View viewImgFinish;
    private View viewLearnRecordVideoBottom;

    @UiThread
    public MineCourseAct_ViewBinding(MineCourseAct target) {
        // Uses the activity window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MineCourseAct_ViewBinding(final MineCourseAct target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails if its id is missing or has another type, and the description
        // string names the field or method in that failure.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_mine_course_list, "field 'rvList'", RecyclerView.class);
        // learn_record_video_bottom is both a bound field and a click target. It is looked up
        // once, cast, kept for unbind, and given the listener.
        view = Utils.findRequiredView(source, R.id.learn_record_video_bottom, "field 'learn_record_video_bottom' and method 'onViewClicked'");
        target.learn_record_video_bottom = Utils.castView(view, R.id.learn_record_video_bottom, "field 'learn_record_video_bottom'", RelativeLayout.class);
        viewLearnRecordVideoBottom = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tv_course_title = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'tv_course_title'", TextView.class);
        target.ll_view = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'll_view'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.img_finish, "method 'onViewClicked'");
        viewImgFinish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MineCourseAct target = this.target;
        // A second call throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's view fields are null, so code such as onOrdersLoaded must
        // check them before use.
        target.tvTitle = null;
        target.rvList = null;
        target.learn_record_video_bottom = null;
        target.tv_course_title = null;
        target.ll_view = null;

        // Detaching the listeners stops later clicks from reaching the activity after unbinding.
        viewLearnRecordVideoBottom.setOnClickListener(null);
        viewLearnRecordVideoBottom = null;

        viewImgFinish.setOnClickListener(null);
        viewImgFinish = null;
    }
}
