/*
 * Connects this fragment's list and container fields to views in the inflated layout, and clears
 * them in unbind.
 */
package com.ralsator.eduol.ui.activity.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralsator.eduol.R;
import com.ralsator.eduol.pay.PinnedHeaderExpandableListView;

public class CacheCourseVideosFragment_ViewBinding implements Unbinder {
    private CacheCourseVideosFragment target;

    @UiThread
    public CacheCourseVideosFragment_ViewBinding(CacheCourseVideosFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is the wrong type, and
        // names the field in the message.
        target.mycourse_explist = Utils.findRequiredViewAsType(source, R.id.mycourse_explist, "field 'mycourse_explist'", PinnedHeaderExpandableListView.class);
        target.video_parent = Utils.findRequiredViewAsType(source, R.id.video_parent, "field 'video_parent'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CacheCourseVideosFragment target = this.target;
        // A second unbind call throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mycourse_explist = null;
        target.video_parent = null;
    }
}
