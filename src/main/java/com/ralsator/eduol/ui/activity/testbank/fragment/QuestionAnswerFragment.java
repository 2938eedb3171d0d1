/*
 * Shows one short-answer question page: the question title, its type name, the page counter, and a
 * resolution text built from the question's sub-answer plus its analysis. When the question
 * carries situation content, a different layout is used and the material text is shown in a
 * sliding drawer. The question data and paging values come from the inherited fields filled
 * through newInstance's arguments. initData fills every view once, then applies the text size and
 * night mode from ThemeManager; setUserVisible re-applies both each time the page becomes visible.
 * The two footer buttons open a comment popup or a help dialog.
 */
package com.ralsator.eduol.ui.activity.testbank.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lxj.xpopup.XPopup;
import com.taltevan.base.widget.rictextview.XRichText;
import com.ralsator.eduol.R;
import com.ralsator.eduol.base.BaseQuestionFragment;
import com.ralsator.eduol.entity.testbank.QuestionLib;
import com.ralsator.eduol.entity.testbank.SaveProblem;
import com.ralsator.eduol.ui.dialog.WechatDialog;
import com.ralsator.eduol.ui.dialog.CommentPopup;
import com.ralsator.eduol.util.common.LoginChecker;
import com.ralsator.eduol.util.QuestionUtils;
import com.ralsator.eduol.util.ThemeManager;
import com.ralsator.eduol.widget.group.SlidingDrawerLayout;

public class QuestionAnswerFragment extends BaseQuestionFragment {
    @BindView(R.id.ll_question_answer)
    LinearLayout ll_question_answer;
    @BindView(R.id.tv_quesition_all)
    TextView tv_quesition_all;
    @BindView(R.id.tv_quesition_index)
    TextView tv_quesition_index;
    @BindView(R.id.tv_question_type)
    TextView tv_question_type;
    @BindView(R.id.tv_review_comments)
    TextView tv_review_comments;
    @BindView(R.id.tv_teacher_help)
    TextView tv_teacher_help;
    @BindView(R.id.xrt_prepare_test_question)
    XRichText xrt_prepare_test_question;
    @BindView(R.id.xrt_resolution)
    XRichText xrt_resolution;
    @BindView(R.id.ll_question_reference_answer)
    LinearLayout ll_question_reference_answer;
    @BindView(R.id.ll_activity_prepare_test_wrongLayout)
    LinearLayout activity_prepare_test_wrongLayout;
    @BindView(R.id.ll_short_answer_questions)
    LinearLayout ll_short_answer_questions;
    @BindView(R.id.ll_answer)
    LinearLayout ll_answer;

    /*看题 轻轻一滑--------*/
    SlidingDrawerLayout slidingDrawer = null;
    /**
     * These material-panel views are looked up by hand in initData and are only set when the
     * question has situation content; otherwise they stay null, which is why setFontSize and
     * applyNightMode check them for null.
     */
    ImageView headerImage;
    TextView materialNumText;
    XRichText materialContent;
    /**
     * Replaced only for material questions; for example, indexPage 3 with pageSize 10 gives
     * "3/10", which LoginChecker.formatIndex then formats for display.
     */
    private String indexText = "1/1";

    @BindView(R.id.ll_activity_prepare_test_radioBtnLayout)
    LinearLayout ll_activity_prepare_test_radioBtnLayout;

    /**
     * Created on the first comment click and reused afterwards, so the popup keeps its state
     * between openings.
     */
    public CommentPopup commentPopup;

    /**
     * The values travel as a bundle built by QuestionUtils.buildArguments, so they survive the
     * fragment being recreated through setArguments.
     */
    public static QuestionAnswerFragment newInstance(QuestionLib questionLib, SaveProblem saveProblem, boolean isPager, int indexPage, int pageSize) {
        QuestionAnswerFragment simpleCardFragment = new QuestionAnswerFragment();
        simpleCardFragment.setArguments(QuestionUtils.buildArguments(questionLib, saveProblem, isPager, indexPage, pageSize));
        return simpleCardFragment;
    }

    @Override
    protected int getLayoutId() {
        // questionLib must already be populated when this runs; the material layout is picked only
        // when both the situation data and its content are non-null.
        if (questionLib.getSituationData() != null && questionLib.getSituationData().getContent() != null) {
            return R.layout.question_material_item;
        } else {
            return R.layout.eduol_zuodome_item;
        }

    }

    /**
     * Intentionally empty: this page shows situation content through the material drawer set up in
     * initData instead.
     */
    @Override
    protected void showSituation(boolean isShow) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        //情景题
        if (questionLib.getSituationData() != null && questionLib.getSituationData().getContent() != null) {
            // Looked up with findViewById rather than required bindings because these ids exist
            // only in the material layout.
            slidingDrawer = rootView.findViewById(R.id.sdl_question_material);
            headerImage = rootView.findViewById(R.id.img_header);
            materialNumText = (TextView) rootView.findViewById(R.id.tv_question_material_num);
            materialContent = rootView.findViewById(R.id.xrt_question_material_content);
            indexText = indexPage + "/" + pageSize;
            materialNumText.setText(LoginChecker.formatIndex(indexText));
            materialContent
                    .callback(richTextListener)
                    .text(questionLib.getSituationData().getContent());
        }
        // This page type always shows the short-answer block and the analysis area, and hides the
        // option list and the reference-answer box.
        ll_short_answer_questions.setVisibility(View.VISIBLE);
        ll_activity_prepare_test_radioBtnLayout.setVisibility(View.GONE);
        activity_prepare_test_wrongLayout.setVisibility(View.VISIBLE);
        ll_question_reference_answer.setVisibility(View.GONE);
        bindPageInfo(tv_quesition_index, tv_quesition_all);
        xrt_prepare_test_question
                .callback(richTextListener)
                .text(questionLib.getQuestionTitle());
        tv_question_type.setText(questionLib.getQuestionType().getName());
        // With an empty sub-answer only the analysis is shown; otherwise the analysis is appended
        // directly with no separator, so sub-answer "X" and analysis "Y" give "XY".
        String Answer = questionLib.getSubAnswer();
        if (TextUtils.isEmpty(Answer)) {
            Answer = questionLib.getAnalyzeWord();
        } else {
            if (!questionLib.getAnalyzeWord().equals("")) {
                Answer += questionLib.getAnalyzeWord();
            }
        }
        // Wrapped in a font tag so XRichText renders the combined text as HTML.
        xrt_resolution
                .callback(richTextListener)
                .text("<font>" + Answer + "</font>");
        loadData();
        ThemeManager.getInstance();
        setFontSize(ThemeManager.getTextSize());
        applyNightMode(ThemeManager.getInstance().isNightMode());
    }

    @Override
    public void setUserVisible(boolean isVisibleToUser) {
        // Returns early when called before the view exists. Theme settings are re-applied here so
        // a change made on another page shows up when this one becomes visible.
        if (null == rootView) return;
        if (isVisibleToUser) {
            activity_prepare_test_wrongLayout.setVisibility(View.VISIBLE);
            ll_question_reference_answer.setVisibility(View.GONE);
        }
        ThemeManager.getInstance();
        setFontSize(ThemeManager.getTextSize());
        applyNightMode(ThemeManager.getInstance().isNightMode());
    }

    @Override
    public void loadData() {
        // Needs both a saved record and pager mode to act, and then only re-shows the analysis
        // area that initData already made visible.
        if (saveProblem != null) {
            if (isPager) {
                activity_prepare_test_wrongLayout.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void setFontSize(int size) {
        // Sizes below 15 are ignored and leave the current size; for example, 14 does nothing
        // while 18 is applied in sp to every rich-text view that exists.
        if (size < 15) return;
        if (xrt_prepare_test_question != null)
            xrt_prepare_test_question.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        if (xrt_resolution != null) xrt_resolution.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        if (materialContent != null) materialContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    @Override
    public void applyNightMode(boolean nightMode) {
        // Switches the answer box background between a dark and a light drawable; the drawer
        // handle image changes only when the material panel exists.
        if (nightMode) {
            if (headerImage != null)
                headerImage.setBackgroundResource(R.drawable.black_slide_bottom_hand_img);
            if (ll_answer != null) {
                ll_answer.setBackgroundResource(R.drawable.shape_sd_round_bg);
            }
        } else {
            if (ll_answer != null) {
                ll_answer.setBackgroundResource(R.drawable.bg_round_stoke_gray);
            }
            if (headerImage != null)
                headerImage.setBackgroundResource(R.drawable.slide_bottom_hand_img);
        }
    }


    /**
     * Only the comment and help buttons route here; the help button builds a fresh XPopup dialog
     * on every click.
     */
    @OnClick({R.id.tv_review_comments, R.id.tv_teacher_help})
    void onViewClicked(final View view) {
        switch (view.getId()) {
            case R.id.tv_review_comments:
                if (commentPopup == null) {
                    commentPopup = new CommentPopup(getActivity(), questionLib,"1",null);
                }
                commentPopup.showAsDropDown(view);
                break;
            case R.id.tv_teacher_help:
                new XPopup.Builder(getActivity())
                        .asCustom(new WechatDialog(getActivity(), 1))
                        .show();
                break;
        }
    }
}
