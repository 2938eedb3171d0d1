/*
 * Binds the course-selection screen's views onto the activity's fields by resource id. Clicks on
 * the banner image and on the notice icon both go to the activity's single onViewClicked handler.
 * The constructor does every lookup and attaches every listener up front. unbind reverses that
 * work and can run only once, because it clears the target that it checks.
 */
package com.ralsator.eduol.ui.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsator.eduol.R;
import com.ralsator.eduol.widget.NiceImageView;
import com.ralsator.eduol.widget.list.HZGridView;

public class HomeSelectCouseAct_ViewBinding implements Unbinder {

    private HomeSelectCouseAct target;

    /**
     * Kept only so unbind can detach the click listeners; img_notice has no matching activity
     * field, so this reference is the only hold on that view.
     */
    private View indexAdImageView;
    private View imgNoticeView;

    @UiThread
    public HomeSelectCouseAct_ViewBinding(HomeSelectCouseAct target) {
        // Uses the window's decor view as the search root, so every id is looked up across the
        // whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HomeSelectCouseAct_ViewBinding(final HomeSelectCouseAct target, View source) {
        this.target = target;

        View view;
        target.popCourseId = Utils.findRequiredViewAsType(source, R.id.pop_course_id, "field 'popCourseId'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ll_view = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'll_view'", LinearLayout.class);
        // The banner is both the indexAdImage field and a click source, so it is found once, then
        // cast for the field and reused for the listener.
        view = Utils.findRequiredView(source, R.id.view_banner, "field 'indexAdImage' and method 'onViewClicked'");
        target.indexAdImage = Utils.castView(view, R.id.view_banner, "field 'indexAdImage'", NiceImageView.class);
        indexAdImageView = view;
        // Each click is forwarded through a debouncing listener, so rapid repeat taps are filtered
        // before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.indexPopGridview = Utils.findRequiredViewAsType(source, R.id.index_pop_gridview, "field 'indexPopGridview'", HZGridView.class);
        target.indexPopScrollView = Utils.findRequiredViewAsType(source, R.id.index_pop_scroll_view, "field 'indexPopScrollView'", NestedScrollView.class);
        view = Utils.findRequiredView(source, R.id.img_notice, "method 'onViewClicked'");
        imgNoticeView = view;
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
        HomeSelectCouseAct target = this.target;
        // A second call throws, because the first call has already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.popCourseId = null;
        target.tvTitle = null;
        target.ll_view = null;
        target.indexAdImage = null;
        target.indexPopGridview = null;
        target.indexPopScrollView = null;

        // Removing the listeners, not just dropping the references, stops these views from keeping
        // the activity reachable through the anonymous listeners.
        indexAdImageView.setOnClickListener(null);
        indexAdImageView = null;
        imgNoticeView.setOnClickListener(null);
        imgNoticeView = null;
    }
}
