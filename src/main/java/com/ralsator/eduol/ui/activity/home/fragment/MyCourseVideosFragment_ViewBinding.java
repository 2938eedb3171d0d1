/*
 * Finds the fragment's list and container views by id and assigns them to its fields; unbind
 * clears both and rejects a second call with an IllegalStateException.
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

public class MyCourseVideosFragment_ViewBinding implements Unbinder {
    private MyCourseVideosFragment target;

    @UiThread
    public MyCourseVideosFragment_ViewBinding(MyCourseVideosFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, naming
        // the field in the message.
        target.mycourse_explist = Utils.findRequiredViewAsType(source, R.id.mycourse_explist, "field 'mycourse_explist'", PinnedHeaderExpandableListView.class);
        target.video_parent = Utils.findRequiredViewAsType(source, R.id.video_parent, "field 'video_parent'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyCourseVideosFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mycourse_explist = null;
        target.video_parent = null;
    }
}
