/*
 * Binds the QuestionEveryDayAct fields from a root view and sends clicks on the header advisory
 * and back views to the activity's clicked method through debouncing listeners. The activity's
 * views are looked up under either a given source view or the window's decor view. unbind nulls
 * the four fields, detaches both listeners and throws if called again.
 */
package com.ralsator.eduol.ui.activity.testbank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralsator.eduol.R;

public class QuestionEveryDayAct_ViewBinding implements Unbinder {

    /**
     * Non-null while bound; unbind uses null to detect a second call.
     */
    private QuestionEveryDayAct target;

    private View backClickView; // 页头 返回
    private View advisoryClickView; // 页头 微信

    @UiThread
    public QuestionEveryDayAct_ViewBinding(QuestionEveryDayAct target) {
        // Looks views up under the whole decor view, which needs the activity's content view
        // already set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QuestionEveryDayAct_ViewBinding(final QuestionEveryDayAct target, View source) {
        this.target = target;

        target.main_top_title = Utils.findRequiredViewAsType(source, R.id.main_top_title, "field 'main_top_title'", TextView.class);
        // The advisory view is both a field and a click source, so it is found once, cast and kept
        // for unbind.
        View view = Utils.findRequiredView(source, R.id.main_top_advisory, "field 'every_shamain_top_advisoryre' and method 'clicked'");
        target.every_shamain_top_advisoryre = Utils.castView(view, R.id.main_top_advisory, "field 'every_shamain_top_advisoryre'", TextView.class);
        advisoryClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clicked(v);
            }
        });
        // A required lookup throws if the id is missing or the view is not a ListView.
        target.every_listview = Utils.findRequiredViewAsType(source, R.id.every_listview, "field 'every_listview'", ListView.class);
        target.ll_view = Utils.findRequiredView(source, R.id.ll_view, "field 'll_view'");
        // The back view gets only a listener, no field.
        view = Utils.findRequiredView(source, R.id.main_top_back, "method 'clicked'");
        backClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        QuestionEveryDayAct target = this.target;
        // Guard for a repeated unbind; the first call has already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.main_top_title = null;
        target.every_shamain_top_advisoryre = null;
        target.every_listview = null;
        target.ll_view = null;

        // Removing the listeners drops their reference to the activity.
        advisoryClickView.setOnClickListener(null);
        advisoryClickView = null;
        backClickView.setOnClickListener(null);
        backClickView = null;
    }
}
