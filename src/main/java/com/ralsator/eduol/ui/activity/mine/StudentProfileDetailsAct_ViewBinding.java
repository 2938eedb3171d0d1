/*
 * Connects a StudentProfileDetailsAct to its layout. It looks up the money-details list and two
 * clickable images, writes the list into the activity's field, and sends clicks on both images to
 * the activity's single onClick handler. The two image views are kept here only so unbind can
 * detach their listeners. unbind must come after construction and may run only once.
 */
package com.ralsator.eduol.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsator.eduol.R;

public class StudentProfileDetailsAct_ViewBinding implements Unbinder {
    /**
     * Cleared to null by unbind, which is how a second unbind call is detected.
     */
    private StudentProfileDetailsAct target;

    private View imgFinishView;
    private View imgServiceView;

    @UiThread
    public StudentProfileDetailsAct_ViewBinding(StudentProfileDetailsAct target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StudentProfileDetailsAct_ViewBinding(final StudentProfileDetailsAct target, View source) {
        this.target = target;

        View view;
        target.rv_money_details = Utils.findRequiredViewAsType(source, R.id.rv_money_details, "field 'rv_money_details'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.img_finish, "method 'onClick'");
        imgFinishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_service, "method 'onClick'");
        imgServiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        StudentProfileDetailsAct target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_money_details = null;

        // Removing the listeners breaks the reference each anonymous listener holds to the
        // activity through the captured target.
        imgFinishView.setOnClickListener(null);
        imgFinishView = null;
        imgServiceView.setOnClickListener(null);
        imgServiceView = null;
    }
}
