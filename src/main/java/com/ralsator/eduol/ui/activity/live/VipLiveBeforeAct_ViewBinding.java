/*
 * Binds VipLiveBeforeAct's views by id and routes taps on the course switch label to
 * onViewClicked. The one-argument constructor searches the window's decor view, and the
 * two-argument one searches any given root. unbind clears every bound field and the click
 * listener, and may run only once: a second call throws IllegalStateException.
 */
package com.ralsator.eduol.ui.activity.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dueeeke.videoplayer.player.VideoView;
import com.ralsator.eduol.R;

public class VipLiveBeforeAct_ViewBinding implements Unbinder {
    private VipLiveBeforeAct target;

    private View viewCourseQh;

    @UiThread
    public VipLiveBeforeAct_ViewBinding(VipLiveBeforeAct target) {
       this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VipLiveBeforeAct_ViewBinding(final VipLiveBeforeAct target, View source) {
        this.target = target;
        View view;
        target.ll_view = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'll_view'", LinearLayout.class);
        target.player = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'player'", VideoView.class);
        target.fgmtCoursename = Utils.findRequiredViewAsType(source, R.id.fgmt_coursename, "field 'fgmtCoursename'", TextView.class);
        // The switch label is both a field and a click target, so it is fetched as a plain View,
        // cast to TextView, and kept in viewCourseQh for unbind.
        view = Utils.findRequiredView(source, R.id.fgmt_course_qh, "field 'fgmtCourseQh' and method 'onViewClicked'");
        target.fgmtCourseQh = Utils.castView(view, R.id.fgmt_course_qh, "field 'fgmtCourseQh'", TextView.class);
        viewCourseQh = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a quick double tap opens the picker once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.payLineview = Utils.findRequiredViewAsType(source, R.id.pay_lineview, "field 'payLineview'", LinearLayout.class);
        target.rvLiveBefore = Utils.findRequiredViewAsType(source, R.id.rv_live_before, "field 'rvLiveBefore'", RecyclerView.class);
        target.liveHguId = Utils.findRequiredViewAsType(source, R.id.live_hgu_id, "field 'liveHguId'", LinearLayout.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        VipLiveBeforeAct target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");;
        this.target = null;

        target.ll_view = null;
        target.player = null;
        target.fgmtCoursename = null;
        target.fgmtCourseQh = null;
        target.payLineview = null;
        target.rvLiveBefore = null;
        target.liveHguId = null;

        // The listener is removed through the stored view because the target's field has already
        // been cleared.
        viewCourseQh.setOnClickListener(null);
        viewCourseQh = null;
    }
}
