/*
 * Binds the course-center screen's back image, title, notice image, list and container onto
 * SelectCourseCenterAct's fields. Only the back image gets a click listener, and it calls the
 * no-argument onViewClicked. unbind clears all the fields and that listener once, and throws on a
 * repeat call.
 */
package com.ralsator.eduol.ui.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsator.eduol.R;

public class SelectCourseCenterAct_ViewBinding implements Unbinder {
    private SelectCourseCenterAct target;

    /**
     * Only the clickable view is kept, because its listener is the only one unbind must remove.
     */
    private View imgFinishView;

    @UiThread
    public SelectCourseCenterAct_ViewBinding(SelectCourseCenterAct target) {
        // Searches from the window's decor view, so the ids must exist in the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectCourseCenterAct_ViewBinding(final SelectCourseCenterAct target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.img_finish, "field 'imgFinish' and method 'onViewClicked'");
        target.imgFinish = Utils.castView(view, R.id.img_finish, "field 'imgFinish'", ImageView.class);
        imgFinishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.imgNotice = Utils.findRequiredViewAsType(source, R.id.img_notice, "field 'imgNotice'", ImageView.class);
        target.rvCourseList = Utils.findRequiredViewAsType(source, R.id.rv_course_list, "field 'rvCourseList'", RecyclerView.class);
        // Each lookup throws if the id is missing or the view has another type, so the layout must
        // contain all five views.
        target.ll_view = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'll_view'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectCourseCenterAct target = this.target;
        // A second call throws, because target was cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgFinish = null;
        target.tvTitle = null;
        target.imgNotice = null;
        target.rvCourseList = null;
        target.ll_view = null;

        imgFinishView.setOnClickListener(null);
        imgFinishView = null;
    }
}
