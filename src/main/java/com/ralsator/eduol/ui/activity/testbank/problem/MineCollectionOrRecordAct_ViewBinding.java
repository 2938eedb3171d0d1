/*
 * Binds a MineCollectionOrRecordAct's view fields to views found by id under a source view. Six of
 * those views get debouncing click listeners that all call the activity's single onViewClicked
 * method. Every lookup is a required one, so the constructor fails if an id is absent and must run
 * after the layout is in place. Each clickable view is also kept in this object's own fields, so
 * that unbind can detach its listener after clearing the activity's fields.
 */
package com.ralsator.eduol.ui.activity.testbank.problem;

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

import com.ralsator.eduol.R;

public class MineCollectionOrRecordAct_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which is how a second unbind call is detected.
     */
    private MineCollectionOrRecordAct target;
    /**
     * One field per clickable view, so unbind can still reach the view after the activity's field
     * for it has been nulled.
     */
    private View answerSheetView;
    private View parsingView;
    private View backView;
    private View collectionView;
    private View removeView;
    private View settingView;

    @UiThread
    public MineCollectionOrRecordAct_ViewBinding(MineCollectionOrRecordAct target) {
        // Searches from the window's decor view, so any id in the activity's content can be found,
        // provided the layout has already been set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MineCollectionOrRecordAct_ViewBinding(final MineCollectionOrRecordAct target, View source) {
        this.target = target;

        // Reused for each clickable view, which is looked up once, cast into the typed field,
        // remembered for unbind, then given a listener.
        View view;
        target.vp_groupsViewPager =  Utils.findRequiredViewAsType(source, R.id.vp_groupsViewPager, "field 'vp_groupsViewPager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.tv_answerSheet, "field 'tv_answerSheet' and method 'onViewClicked'");
        target.tv_answerSheet = Utils.castView(view, R.id.tv_answerSheet, "field 'tv_answerSheet'", TextView.class);
        answerSheetView = view;
        // Debouncing drops a repeat click that arrives before the previous one has been handled;
        // the handler receives the clicked view, which is how one shared method can tell the six
        // sources apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_parsing, "field 'tv_parsing' and method 'onViewClicked'");
        target.tv_parsing = Utils.castView(view, R.id.tv_parsing, "field 'tv_parsing'", TextView.class);
        parsingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tv_test =  Utils.findRequiredViewAsType(source, R.id.tv_test, "field 'tv_test'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_back, "field 'rl_back' and method 'onViewClicked'");
        // Assigned without a cast, so the field is typed to accept any View.
        target.rl_back = view;
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_collectionView, "field 'll_collectionView' and method 'onViewClicked'");
        target.ll_collectionView = view;
        collectionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tv_colltxt =  Utils.findRequiredViewAsType(source, R.id.tv_colltxt, "field 'tv_colltxt'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_remove, "field 'tv_remove' and method 'onViewClicked'");
        target.tv_remove = Utils.castView(view, R.id.tv_remove, "field 'tv_remove'", TextView.class);
        removeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.iv_collection = Utils.findRequiredViewAsType(source, R.id.iv_collection, "field 'iv_collection'", ImageView.class);
        // The message text names the field set_up, so a missing img_setting view is reported under
        // that field name.
        view = Utils.findRequiredView(source, R.id.img_setting, "field 'set_up' and method 'onViewClicked'");
        target.set_up = Utils.castView(view, R.id.img_setting, "field 'set_up'", ImageView.class);
        settingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.ll_bottom =  Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineCollectionOrRecordAct target = this.target;
        // A second unbind call throws rather than running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the binder counts as unbound from here on.
        this.target = null;

        target.vp_groupsViewPager = null;
        target.tv_answerSheet = null;
        target.tv_parsing = null;
        target.tv_test = null;
        target.rl_back = null;
        target.ll_collectionView = null;
        target.tv_colltxt = null;
        target.tv_remove = null;
        target.iv_collection = null;
        target.set_up = null;
        target.ll_bottom = null;

        // Listeners are removed through the saved references because the activity's fields were
        // just nulled; otherwise the views would keep holding listeners that reference the
        // activity.
        answerSheetView.setOnClickListener(null);
        answerSheetView = null;
        parsingView.setOnClickListener(null);
        parsingView = null;
        backView.setOnClickListener(null);
        backView = null;
        collectionView.setOnClickListener(null);
        collectionView = null;
        removeView.setOnClickListener(null);
        removeView = null;
        settingView.setOnClickListener(null);
        settingView = null;
    }
}
