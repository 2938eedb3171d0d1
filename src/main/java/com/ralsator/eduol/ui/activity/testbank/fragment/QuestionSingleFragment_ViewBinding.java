/*
 * Binds QuestionSingleFragment's annotated fields and click handler to views in the page layout.
 * The constructor looks up each id in the given source view, checks its type, stores it on the
 * fragment, and routes the three clickable views to onViewClicked through debouncing listeners.
 * unbind reverses this: it clears every field and listener and drops its reference to the
 * fragment, so it can run only once.
 */
package com.ralsator.eduol.ui.activity.testbank.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltevan.base.widget.rictextview.XRichText;
import com.ralsator.eduol.R;

public class QuestionSingleFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and that is how a second call is detected.
     */
    private QuestionSingleFragment target;

    /**
     * Kept only so that unbind can remove the click listeners added in the constructor.
     */
    private View viewTeacherHelp;
    private View viewReviewComments;
    private View viewPrepareTestMore;

    /**
     * Must run on the UI thread with a source view that holds every id below. The description
     * strings go into the error thrown when an id is missing or its view has the wrong type.
     */
    @UiThread
    public QuestionSingleFragment_ViewBinding(final QuestionSingleFragment target, View source) {
        this.target = target;

        View view;
        // For clickable views the lookup and the cast are separate steps, so the same view can
        // also get the listener.
        view = Utils.findRequiredView(source, R.id.tv_teacher_help, "field 'teacher_help' and method 'onViewClicked'");
        target.teacher_help = Utils.castView(view, R.id.tv_teacher_help, "field 'teacher_help'", TextView.class);
        viewTeacherHelp = view;
        // DebouncingOnClickListener passes one click through and ignores further clicks until it
        // is re-armed on the main thread. It then hands the view to onViewClicked, which switches
        // on the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_review_comments, "field 'review_comments' and method 'onViewClicked'");
        target.review_comments = Utils.castView(view, R.id.tv_review_comments, "field 'review_comments'", TextView.class);
        viewReviewComments = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tv_reference_answer = Utils.findRequiredViewAsType(source, R.id.tv_reference_answer, "field 'tv_reference_answer'", TextView.class);
        target.ll_answer = Utils.findRequiredViewAsType(source, R.id.ll_answer, "field 'll_answer'", LinearLayout.class);
        target.question_reference_answer = Utils.findRequiredViewAsType(source, R.id.ll_question_reference_answer, "field 'question_reference_answer'", LinearLayout.class);
        // view_line is bound as a plain View, so no type check is needed.
        target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
        target.tv_mine_answer = Utils.findRequiredViewAsType(source, R.id.tv_mine_answer, "field 'tv_mine_answer'", TextView.class);
        target.tv_quesition_index = Utils.findRequiredViewAsType(source, R.id.tv_quesition_index, "field 'tv_quesition_index'", TextView.class);
        target.tv_quesition_all = Utils.findRequiredViewAsType(source, R.id.tv_quesition_all, "field 'tv_quesition_all'", TextView.class);
        target.tv_question_type = Utils.findRequiredViewAsType(source, R.id.tv_question_type, "field 'tv_question_type'", TextView.class);
        target.ll_activity_prepare_test_radioBtnLayout = Utils.findRequiredViewAsType(source, R.id.ll_activity_prepare_test_radioBtnLayout, "field 'll_activity_prepare_test_radioBtnLayout'", LinearLayout.class);
        target.xrt_prepare_test_question = Utils.findRequiredViewAsType(source, R.id.xrt_prepare_test_question, "field 'xrt_prepare_test_question'", XRichText.class);
        target.xrt_resolution = Utils.findRequiredViewAsType(source, R.id.xrt_resolution, "field 'xrt_resolution'", XRichText.class);
        view = Utils.findRequiredView(source, R.id.tv_activity_prepare_test_mroe, "field 'tv_activity_prepare_test_mroe' and method 'onViewClicked'");
        target.tv_activity_prepare_test_mroe = Utils.castView(view, R.id.tv_activity_prepare_test_mroe, "field 'tv_activity_prepare_test_mroe'", TextView.class);
        viewPrepareTestMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.activity_prepare_test_wrongLayout = Utils.findRequiredViewAsType(source, R.id.ll_activity_prepare_test_wrongLayout, "field 'activity_prepare_test_wrongLayout'", LinearLayout.class);
        target.tv_dxsubmit = Utils.findRequiredViewAsType(source, R.id.tv_dxsubmit, "field 'tv_dxsubmit'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        QuestionSingleFragment target = this.target;
        // A second unbind throws here, since the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields lets the fragment's own null checks, as in setFontSize and
        // applyNightMode, skip views once the view is gone.
        target.teacher_help = null;
        target.review_comments = null;
        target.tv_reference_answer = null;
        target.ll_answer = null;
        target.question_reference_answer = null;
        target.view_line = null;
        target.tv_mine_answer = null;
        target.tv_quesition_index = null;
        target.tv_quesition_all = null;
        target.tv_question_type = null;
        target.ll_activity_prepare_test_radioBtnLayout = null;
        target.xrt_prepare_test_question = null;
        target.xrt_resolution = null;
        target.tv_activity_prepare_test_mroe = null;
        target.activity_prepare_test_wrongLayout = null;
        target.tv_dxsubmit = null;

        // The listeners capture the fragment, so they are removed to stop the views from
        // referencing it after unbind.
        viewTeacherHelp.setOnClickListener(null);
        viewTeacherHelp = null;
        viewReviewComments.setOnClickListener(null);
        viewReviewComments = null;
        viewPrepareTestMore.setOnClickListener(null);
        viewPrepareTestMore = null;
    }
}
