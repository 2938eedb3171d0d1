/*
 * Binds UserDeleteAct's six view fields from its layout and wires three of them, the back text,
 * the agreement text and the submit card, to onViewClicked, which tells them apart by view id.
 * Each clickable view is also held here so unbind can remove its listener and drop the reference.
 * The other three views are only assigned. Construction must happen after the layout is set, and
 * unbind may be called only once.
 */
package com.ralsator.eduol.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsator.eduol.R;

public class UserDeleteAct_ViewBinding implements Unbinder {
    private UserDeleteAct target;

    private View mainTopBackView;
    private View cvSubmitView;
    private View tvUserDeleteWordView;

    @UiThread
    public UserDeleteAct_ViewBinding(UserDeleteAct target) {
        // Searches from the window's decor view, so the activity must have set its content view
        // before this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserDeleteAct_ViewBinding(final UserDeleteAct target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout. The description string
        // names the field and method for that error message.
        view = Utils.findRequiredView(source, R.id.main_top_back, "field 'mainTopBack' and method 'onViewClicked'");
        // castView checks that the found view is a TextView, so a type change in the layout fails
        // here instead of at first use.
        target.mainTopBack = Utils.castView(view, R.id.main_top_back, "field 'mainTopBack'", TextView.class);
        mainTopBackView = view;
        // DebouncingOnClickListener ignores a click that arrives while the previous click's
        // re-enable is still pending on the main thread, so rapid repeats reach onViewClicked
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mainTopTitle = Utils.findRequiredViewAsType(source, R.id.main_top_title, "field 'mainTopTitle'", TextView.class);
        target.mainTopAdvisory = Utils.findRequiredViewAsType(source, R.id.main_top_advisory, "field 'mainTopAdvisory'", TextView.class);
        target.mainTop = Utils.findRequiredViewAsType(source, R.id.main_top, "field 'mainTop'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_user_delete_word, "field 'tvUserDeleteWord' and method 'onViewClicked'");
        target.tvUserDeleteWord = Utils.castView(view, R.id.tv_user_delete_word, "field 'tvUserDeleteWord'", TextView.class);
        tvUserDeleteWordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_submit, "field 'cvSubmit' and method 'onViewClicked'");
        target.cvSubmit = Utils.castView(view, R.id.cv_submit, "field 'cvSubmit'", CardView.class);
        cvSubmitView = view;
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
        UserDeleteAct target = this.target;
        // Because target is nulled just below, a second unbind finds it null and throws instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mainTopBack = null;
        target.mainTopTitle = null;
        target.mainTopAdvisory = null;
        target.mainTop = null;
        target.tvUserDeleteWord = null;
        target.cvSubmit = null;

        mainTopBackView.setOnClickListener(null);
        mainTopBackView = null;
        tvUserDeleteWordView.setOnClickListener(null);
        tvUserDeleteWordView = null;
        cvSubmitView.setOnClickListener(null);
        cvSubmitView = null;
    }
}
