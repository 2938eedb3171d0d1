/*
 * Binds the chapter-exercise screen's views to fields of ChapterExercisesAct and sends clicks on
 * six of them to the activity's one onViewClicked handler. The constructor finds each view by id
 * under a source view, which defaults to the window's decor view, and stores it on the target. For
 * each clickable view it also keeps a private reference so that unbind can detach the listener
 * later. unbind clears the target's fields, removes the listeners and drops those references; a
 * second call throws.
 */
package com.bradador.eduol.ui.activity.testbank.problem;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradador.eduol.R;

public class ChapterExercisesAct_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null here to detect a repeated call.
     */
    private ChapterExercisesAct target;

    /**
     * Private copies of the clickable views, so their listeners can still be removed in unbind
     * after the target's own fields are cleared.
     */
    private View rlBackView;
    private View llCollectionViewView;
    private View tvParsingView;
    private View tvAnswerSheetView;
    private View tvTestView;
    private View imgSettingView;

    @UiThread
    public ChapterExercisesAct_ViewBinding(ChapterExercisesAct target) {
        // The whole decor view is the search root, so every id bound below must exist somewhere in
        // the activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChapterExercisesAct_ViewBinding(final ChapterExercisesAct target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent and uses the description string in its
        // message, so removing any of these ids from the layout makes construction fail.
        view = Utils.findRequiredView(source, R.id.rl_back, "field 'rl_back' and method 'onViewClicked'");
        target.rl_back = view;
        rlBackView = view;
        // Each listener passes the clicked view itself, so onViewClicked must tell the six views
        // apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Views with no click handler get no private reference, because unbind has no listener to
        // detach from them.
        target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_collectionView, "field 'll_collectionView' and method 'onViewClicked'");
        target.ll_collectionView = view;
        llCollectionViewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_parsing, "field 'tv_parsing' and method 'onViewClicked'");
        // castView checks that the found view is a TextView before storing it, and names the field
        // in any error.
        target.tv_parsing = Utils.castView(view, R.id.tv_parsing, "field 'tv_parsing'", TextView.class);
        tvParsingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_answerSheet, "field 'tv_answerSheet' and method 'onViewClicked'");
        target.tv_answerSheet = Utils.castView(view, R.id.tv_answerSheet, "field 'tv_answerSheet'", TextView.class);
        tvAnswerSheetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tv_colltxt = Utils.findRequiredViewAsType(source, R.id.tv_colltxt, "field 'tv_colltxt'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_test, "field 'tv_test' and method 'onViewClicked'");
        target.tv_test = Utils.castView(view, R.id.tv_test, "field 'tv_test'", TextView.class);
        tvTestView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The id is img_setting but the field is set_up, and error messages name set_up.
        view = Utils.findRequiredView(source, R.id.img_setting, "field 'set_up' and method 'onViewClicked'");
        target.set_up = Utils.castView(view, R.id.img_setting, "field 'set_up'", ImageView.class);
        imgSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.iv_collection = Utils.findRequiredViewAsType(source, R.id.iv_collection, "field 'iv_collection'", ImageView.class);
        target.vp_groupsViewPager = Utils.findRequiredViewAsType(source, R.id.vp_groupsViewPager, "field 'vp_groupsViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChapterExercisesAct target = this.target;
        // Stops a second unbind from touching fields and listeners that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the rest of the teardown, so any later call reaches the guard above.
        this.target = null;

        target.rl_back = null;
        target.ll_bottom = null;
        target.ll_collectionView = null;
        target.tv_parsing = null;
        target.tv_answerSheet = null;
        target.tv_colltxt = null;
        target.tv_test = null;
        target.set_up = null;
        target.iv_collection = null;
        target.vp_groupsViewPager = null;

        // Uses the private references, not the target's fields nulled above, to remove each
        // listener and then release the view.
        rlBackView.setOnClickListener(null);
        rlBackView = null;
        llCollectionViewView.setOnClickListener(null);
        llCollectionViewView = null;
        tvParsingView.setOnClickListener(null);
        tvParsingView = null;
        tvAnswerSheetView.setOnClickListener(null);
        tvAnswerSheetView = null;
        tvTestView.setOnClickListener(null);
        tvTestView = null;
        imgSettingView.setOnClickListener(null);
        imgSettingView = null;
    }
}
