/*
 * Binds HomeCourseDetailsAct to its layout for ButterKnife. The constructor looks up each required
 * view by id under the source view and assigns it to the activity's matching field. Clickable
 * views get a debouncing listener that forwards to onViewClicked. The two bargain-bar controls
 * only take clicks, so they are kept in private fields and not assigned to the activity. unbind
 * undoes all of this: it clears the activity's view fields and detaches every listener. It may
 * succeed only once.
 */
package com.ralsator.eduol.ui.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsator.eduol.R;

public class HomeCourseDetailsAct_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the bindings are already gone.
     */
    private HomeCourseDetailsAct target;

    /**
     * Each view* field keeps a view that got a click listener, so unbind can detach it later.
     */
    private View viewCoursedailsBack;
    private View viewCoursedailsWeixin;
    private View viewCoursedailsSting;
    private View viewCoursedailsBuy;
    private View viewCourseDetailsCatalog;
    private View viewCourseDetailsDetails;
    private View viewCourseDetailsComment;
    private View viewBargainBuy;
    private View viewBargainWeixin;

    @UiThread
    public HomeCourseDetailsAct_ViewBinding(HomeCourseDetailsAct target) {
        // The window's decor view is the root, so any id in the activity's content can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HomeCourseDetailsAct_ViewBinding(final HomeCourseDetailsAct target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, and the description string names the field
        // and method in the error. The same view serves as both the field value and the click
        // source.
        view = Utils.findRequiredView(source, R.id.coursedails_back, "field 'coursedails_back' and method 'onViewClicked'");
        target.coursedails_back = view;
        viewCoursedailsBack = view;
        // Debouncing drops further clicks on any debounced view until the re-enable posted to the
        // main thread runs. A quick double tap therefore reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // findRequiredViewAsType both finds the view and checks that it is a ViewPager, throwing
        // with the description if either check fails.
        target.coursedatil_viewpaper = Utils.findRequiredViewAsType(source, R.id.coursedatil_viewpaper, "field 'coursedatil_viewpaper'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.coursedails_weixin, "field 'coursedails_weixin' and method 'onViewClicked'");
        // castView checks that the already-found view is a TextView before assigning it; the
        // listener is then attached to the same view.
        target.coursedails_weixin = Utils.castView(view, R.id.coursedails_weixin, "field 'coursedails_weixin'", TextView.class);
        viewCoursedailsWeixin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.coursedails_sting, "field 'coursedails_sting' and method 'onViewClicked'");
        target.coursedails_sting = Utils.castView(view, R.id.coursedails_sting, "field 'coursedails_sting'", TextView.class);
        viewCoursedailsSting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.coursedails_buy, "field 'coursedails_buy' and method 'onViewClicked'");
        target.coursedails_buy = Utils.castView(view, R.id.coursedails_buy, "field 'coursedails_buy'", TextView.class);
        viewCoursedailsBuy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without click handlers are only looked up and assigned; they need no private field
        // because there is no listener to remove.
        target.tvCourseDetailsTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_details_title, "field 'tvCourseDetailsTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_course_details_catalog, "field 'rlCourseDetailsCatalog' and method 'onViewClicked'");
        target.rlCourseDetailsCatalog = Utils.castView(view, R.id.rl_course_details_catalog, "field 'rlCourseDetailsCatalog'", RelativeLayout.class);
        viewCourseDetailsCatalog = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_course_details_details, "field 'rlCourseDetailsDetails' and method 'onViewClicked'");
        target.rlCourseDetailsDetails = Utils.castView(view, R.id.rl_course_details_details, "field 'rlCourseDetailsDetails'", RelativeLayout.class);
        viewCourseDetailsDetails = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_course_details_comment, "field 'rlCourseDetailsComment' and method 'onViewClicked'");
        target.rlCourseDetailsComment = Utils.castView(view, R.id.rl_course_details_comment, "field 'rlCourseDetailsComment'", RelativeLayout.class);
        viewCourseDetailsComment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rtvCourseDetailsCatalog = Utils.findRequiredViewAsType(source, R.id.rtv_course_details_catalog, "field 'rtvCourseDetailsCatalog'", TextView.class);
        target.rtvCourseDetailsDetails = Utils.findRequiredViewAsType(source, R.id.rtv_course_details_details, "field 'rtvCourseDetailsDetails'", TextView.class);
        target.rtvCourseDetailsComment = Utils.findRequiredViewAsType(source, R.id.rtv_course_details_comment, "field 'rtvCourseDetailsComment'", TextView.class);
        target.tvCourseDetailsCatalog = Utils.findRequiredViewAsType(source, R.id.tv_course_details_catalog, "field 'tvCourseDetailsCatalog'", TextView.class);
        target.tvCourseDetailsDetails = Utils.findRequiredViewAsType(source, R.id.tv_course_details_details, "field 'tvCourseDetailsDetails'", TextView.class);
        target.tvCourseDetailsComment = Utils.findRequiredViewAsType(source, R.id.tv_course_details_comment, "field 'tvCourseDetailsComment'", TextView.class);
        target.course_detail_bottom = Utils.findRequiredViewAsType(source, R.id.course_detail_bottom, "field 'course_detail_bottom'", LinearLayout.class);
        target.bargain_course_detail_bottom = Utils.findRequiredViewAsType(source, R.id.bargain_course_detail_bottom, "field 'bargain_course_detail_bottom'", LinearLayout.class);
        target.bargain_course_details_price = Utils.findRequiredViewAsType(source, R.id.bargain_course_details_price, "field 'bargain_course_details_price'", TextView.class);
        // This id has a click handler but no activity field, so the description names only the
        // method and the view lives only in viewBargainBuy.
        view = Utils.findRequiredView(source, R.id.bargain_cdailt_buy_ll, "method 'onViewClicked'");
        viewBargainBuy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Routed to the same onViewClicked case as the normal contact button, so both open the
        // same dialog.
        view = Utils.findRequiredView(source, R.id.bargain_coursedails_weixin, "method 'onViewClicked'");
        viewBargainWeixin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied and the field nulled first, so a second unbind call hits the null
        // check and throws.
        HomeCourseDetailsAct target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field drops the activity's references to the layout's views; this
        // covers each field the constructor assigned.
        target.coursedails_back = null;
        target.coursedatil_viewpaper = null;
        target.coursedails_weixin = null;
        target.coursedails_sting = null;
        target.coursedails_buy = null;
        target.tvCourseDetailsTitle = null;
        target.rlCourseDetailsCatalog = null;
        target.rlCourseDetailsDetails = null;
        target.rlCourseDetailsComment = null;
        target.rtvCourseDetailsCatalog = null;
        target.rtvCourseDetailsDetails = null;
        target.rtvCourseDetailsComment = null;
        target.tvCourseDetailsCatalog = null;
        target.tvCourseDetailsDetails = null;
        target.tvCourseDetailsComment = null;
        target.course_detail_bottom = null;
        target.bargain_course_detail_bottom = null;
        target.bargain_course_details_price = null;

        // Each listener is removed before its view reference is dropped, so these views can no
        // longer call into the activity after unbinding.
        viewCoursedailsBack.setOnClickListener(null);
        viewCoursedailsBack = null;
        viewCoursedailsWeixin.setOnClickListener(null);
        viewCoursedailsWeixin = null;
        viewCoursedailsSting.setOnClickListener(null);
        viewCoursedailsSting = null;
        viewCoursedailsBuy.setOnClickListener(null);
        viewCoursedailsBuy = null;
        viewCourseDetailsCatalog.setOnClickListener(null);
        viewCourseDetailsCatalog = null;
        viewCourseDetailsDetails.setOnClickListener(null);
        viewCourseDetailsDetails = null;
        viewCourseDetailsComment.setOnClickListener(null);
        viewCourseDetailsComment = null;
        // The two bargain-bar views are cleared here too, although the activity never held them in
        // fields.
        viewBargainBuy.setOnClickListener(null);
        viewBargainBuy = null;
        viewBargainWeixin.setOnClickListener(null);
        viewBargainWeixin = null;
    }
}
