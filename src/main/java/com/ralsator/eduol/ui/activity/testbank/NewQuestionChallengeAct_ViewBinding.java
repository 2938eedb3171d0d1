/*
 * Connects NewQuestionChallengeAct's bound fields and its click method to the views of its layout.
 * The constructor looks up each view by id under a root view, which is the window's decor view by
 * default, and stores it on the activity. For img_finish and tv_start it also attaches a
 * debouncing listener that forwards to onViewClicked. unbind reverses all of this and may run only
 * once per binding.
 */
package com.ralsator.eduol.ui.activity.testbank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsator.eduol.R;

public class NewQuestionChallengeAct_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which uses this as the marker that the bindings are already cleared.
     */
    private NewQuestionChallengeAct target;

    /**
     * The two clickable views are kept so that unbind can detach their listeners.
     */
    private View imgFinishView;
    private View tvStartView;

    @UiThread
    public NewQuestionChallengeAct_ViewBinding(NewQuestionChallengeAct target) {
        // Searches the whole window, so any view in the activity's layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewQuestionChallengeAct_ViewBinding(final NewQuestionChallengeAct target, View source) {
        this.target = target;

        // findRequiredView throws when the id is absent, and the message names the field it was
        // meant for.
        target.viewBg = Utils.findRequiredView(source, R.id.view_bg, "field 'viewBg'");
        target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
        View view;
        // The description names both the field and the click method, so a missing view reports
        // both.
        view = Utils.findRequiredView(source, R.id.img_finish, "field 'imgFinish' and method 'onViewClicked'");
        target.imgFinish = Utils.castView(view, R.id.img_finish, "field 'imgFinish'", ImageView.class);
        imgFinishView = view;
        // DebouncingOnClickListener filters clicks that arrive in quick succession before calling
        // doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvSelectCours = Utils.findRequiredViewAsType(source, R.id.tv_select_cours, "field 'tvSelectCours'", TextView.class);
        target.tvQuestionNum = Utils.findRequiredViewAsType(source, R.id.tv_question_num, "field 'tvQuestionNum'", TextView.class);
        target.ratingbar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingbar'", RatingBar.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_start, "field 'tvStart' and method 'onViewClicked'");
        target.tvStart = Utils.castView(view, R.id.tv_start, "field 'tvStart'", TextView.class);
        tvStartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ll_view = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'll_view'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewQuestionChallengeAct target = this.target;
        // A second call throws IllegalStateException instead of clearing the bindings again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewBg = null;
        target.view = null;
        target.imgFinish = null;
        target.tvSelectCours = null;
        target.tvQuestionNum = null;
        target.ratingbar = null;
        target.llContent = null;
        target.tvStart = null;
        target.ll_view = null;

        // Removing the listeners stops the views from keeping the activity reachable through the
        // click callbacks.
        imgFinishView.setOnClickListener(null);
        imgFinishView = null;
        tvStartView.setOnClickListener(null);
        tvStartView = null;
    }
}
