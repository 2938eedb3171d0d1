/*
 * Shows one true/false question page and grades the user's tap. initData fills the page counter,
 * question and reference answer, inflates a two-option checkbox layout, and gets a map of option
 * boxes from QuestionUtils.initOptions, passing it both a mock-test listener and a practice
 * listener. A tap locks the options, compares the chosen letter with getObAnswer, colours the
 * user's answer, and saves it with state 2 (correct) or 4 (wrong). The option layout's enabled
 * flag doubles as shared state. It stays true until an answer or a saved record disables it, and
 * setUserVisible reads it to decide whether to reveal the answer.
 */
package com.ralsator.eduol.ui.activity.testbank.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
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
import com.ralsator.eduol.ui.activity.testbank.QuestionZuotiDataViewAct;
import com.ralsator.eduol.ui.activity.testbank.problem.MockTestAct;
import com.ralsator.eduol.ui.dialog.WechatDialog;
import com.ralsator.eduol.ui.dialog.CommentPopup;
import com.ralsator.eduol.util.QuestionUtils;
import com.ralsator.eduol.util.ThemeManager;
import com.ralsator.eduol.util.common.AppUtils;

import java.util.Map;

/**
 * 判断题的ViewPage
 */
public class QuestionJudgeFragment extends BaseQuestionFragment {
    /**
     * Shown or hidden by showSituation; when clicked, it opens the question data screen.
     */
    @BindView(R.id.tv_activity_prepare_test_mroe)
    TextView tv_activity_prepare_test_mroe;
    @BindView(R.id.ll_activity_prepare_test_radioBtnLayout)
    LinearLayout          ll_activity_prepare_test_radioBtnLayout;
    @BindView(R.id.tv_dxsubmit)
    TextView              tv_dxsubmit;
    @BindView(R.id.tv_mine_answer)
    TextView              tv_mine_answer;
    @BindView(R.id.tv_reference_answer)
    TextView              tv_reference_answer;
    @BindView(R.id.tv_question_type)
    TextView              tv_question_type;
    @BindView(R.id.tv_teacher_help)
    TextView              teacher_help;
    @BindView(R.id.tv_review_comments)
    TextView              review_comments;
    @BindView(R.id.tv_quesition_all)
    TextView              tv_quesition_all;
    @BindView(R.id.tv_quesition_index)
    TextView              tv_quesition_index;
    @BindView(R.id.xrt_prepare_test_question)
    XRichText             xrt_prepare_test_question;
    @BindView(R.id.ll_question_reference_answer)
    LinearLayout          question_reference_answer;
    @BindView(R.id.xrt_resolution)
    XRichText             xrt_resolution;
    @BindView(R.id.ll_activity_prepare_test_wrongLayout)
    LinearLayout          activity_prepare_test_wrongLayout;
    @BindView(R.id.ll_answer)
    LinearLayout          ll_answer;
    @BindView(R.id.view_line)
    View view_line;
    /**
     * Set on each option click by handleOptionClick.
     */
    private View selectedView;
    /**
     * Null until initData runs initOptions, so every method that walks it checks for null first.
     */
    private Map<String, CheckBox> optionBoxes;

    /**
     * Created on the first comment click and reused afterwards.
     */
    public CommentPopup commentPopup;

    /**
     * Question and paging values are packed by QuestionUtils.buildArguments so they survive
     * recreation through setArguments.
     */
    public static QuestionJudgeFragment newInstance(QuestionLib questionLib, SaveProblem saveProblem, boolean isPager, int indexPage, int pageSize) {
        QuestionJudgeFragment simpleCardFragment = new QuestionJudgeFragment();
        simpleCardFragment.setArguments(QuestionUtils.buildArguments(questionLib, saveProblem, isPager, indexPage, pageSize));
        return simpleCardFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.eduol_zuodome_item;
    }

    /**
     * Called from the base class to toggle the button that opens the situation material.
     */
    @Override
    protected void showSituation(boolean isShow) {
        if (isShow) {
            tv_activity_prepare_test_mroe.setVisibility(View.VISIBLE);
        } else {
            tv_activity_prepare_test_mroe.setVisibility(View.GONE);
        }
    }

    /**
     * bindPageInfo, bindQuestion and bindAnswer come from the base class and fill the header,
     * question and reference-answer views.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        bindPageInfo(tv_quesition_index, tv_quesition_all);
        bindQuestion(tv_question_type, xrt_prepare_test_question);
        bindAnswer(tv_reference_answer);
        // Inflated with no parent and then added by hand, so the option layout is placed inside
        // the option container.
        View checkJudgeView = getLayoutInflater().inflate(R.layout.check_item, null);
        this.ll_activity_prepare_test_radioBtnLayout.addView(checkJudgeView);
        // The returned map links option keys to their checkboxes and is the only handle the
        // grading and reveal code uses.
        optionBoxes = QuestionUtils.initOptions(true, checkJudgeView, questionLib, checkRichTextListener, isPager, rootView, new MockJudgeClickListener(rootView, questionLib), new JudgeOptionClickListener(rootView, questionLib));
        // Runs after the map exists, so a saved record can lock and mark the options.
        loadData();
        ThemeManager.getInstance();
        setFontSize(ThemeManager.getTextSize());
        applyNightMode(ThemeManager.getInstance().isNightMode());
    }

    @Override
    public void setUserVisible(boolean isVisibleToUser) {
        // Returns early when called before the view exists. The analysis text is refreshed on
        // every call, visible or not.
        if (null == rootView) return;
        //查看答案
        xrt_resolution
                .callback(richTextListener)
                .text("" + questionLib.getAnalyzeWord());
        // True while the option layout is still enabled, which means no answer has been given and
        // no saved record has been loaded.
        boolean isAnsweredFlag = ll_activity_prepare_test_radioBtnLayout.isEnabled();
        //显示答案
        if (isAnsweredFlag) {
            // Only before answering: becoming visible locks every option and checks the one whose
            // key contains the correct answer, while leaving visibility unlocks and unchecks it
            // again.
            for (Map.Entry<String, CheckBox> boxEntry : optionBoxes.entrySet()) {
                boxEntry.getValue().setClickable(!isVisibleToUser);
                boxEntry.getValue().setEnabled(!isVisibleToUser);
                if (boxEntry.getKey().contains(questionLib.getObAnswer())) {
                    boxEntry.getValue().setChecked(isVisibleToUser);
                }
            }
        }
        // Leaving visibility hides the analysis only if the question is still unanswered, so an
        // answered page keeps its explanation.
        if (isVisibleToUser) {
            activity_prepare_test_wrongLayout.setVisibility(View.VISIBLE);
            tv_dxsubmit.setVisibility(View.GONE);
        } else {
            if (isAnsweredFlag) {
                activity_prepare_test_wrongLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Restores a saved record: every option is made unclickable and the correct one is checked.
     */
    @Override
    public void loadData() {
        if (saveProblem != null) {
            //显示答題
            if (this.optionBoxes == null) return;
            //显示答案
            for (Map.Entry<String, CheckBox> boxEntry : this.optionBoxes.entrySet()) {
                // Options are made unclickable but not disabled, so their checked and selected
                // states still show.
                boxEntry.getValue().setClickable(false);
                if (boxEntry.getKey().contains(questionLib.getObAnswer())) {
                    boxEntry.getValue().setChecked(true);
                }
                // An exact match needs containment both ways, so saved "A" against correct "A"
                // counts as right. The user's other, wrong choice gets the selected state and the
                // analysis area is shown.
                if (boxEntry.getKey().contains(questionLib.getObAnswer()) && questionLib.getObAnswer().contains(saveProblem.getDidAnswer())) {
                    boxEntry.getValue().setSelected(false);
                    boxEntry.getValue().setChecked(true);
                } else if (boxEntry.getKey().contains(saveProblem.getDidAnswer())) {
                    boxEntry.getValue().setSelected(true);
                    activity_prepare_test_wrongLayout.setVisibility(View.VISIBLE);
                }
            }

            if (isPager) {
                activity_prepare_test_wrongLayout.setVisibility(View.VISIBLE);
            }
            // Disabling the layout records the question as answered for later setUserVisible
            // calls.
            ll_activity_prepare_test_radioBtnLayout.setEnabled(false);
        }
    }

    @Override
    public void setFontSize(int size) {
        // Sizes below 15 are ignored. The question, analysis and more button are set in sp, and
        // the option text is sized through QuestionUtils.
        if (size < 15) return;
        if (xrt_prepare_test_question != null)
            xrt_prepare_test_question.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        if (xrt_resolution != null) xrt_resolution.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        if (tv_activity_prepare_test_mroe != null)
            tv_activity_prepare_test_mroe.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        QuestionUtils.setOptionTextSize(size);
    }

    @Override
    public void applyNightMode(boolean nightMode) {
        // Only ll_answer is checked for null; the reference box and divider line are bound at the
        // same time, so that one check covers all three.
        if (nightMode) {
            if (ll_answer != null) {
                ll_answer.setBackgroundResource(R.drawable.shape_sd_round_bg);
                question_reference_answer.setBackgroundResource(R.drawable.shape_sd_round_bg);
                view_line.setBackgroundColor(getResources().getColor(R.color.text_color_353537));
            }
        } else {
            if (ll_answer != null) {
                ll_answer.setBackgroundResource(R.drawable.bg_round_stoke_gray);
                question_reference_answer.setBackgroundResource(R.drawable.bg_round_stoke_gray);
                view_line.setBackgroundColor(getResources().getColor(R.color.color_f8f8f8));
            }
        }
    }

    /**
     * Shared by both option listeners; it starts at 0 so the first click always passes the 1000 ms
     * check.
     */
    private long lastClickTime = 0;

    /**
     * 处理点击选项
     *
     * @param view 回调View
     */
    private String handleOptionClick(View view) {
        // A click within 1000 ms of the last accepted one returns "" and keeps the box checked.
        // Otherwise the time is recorded and check_a maps to "A", check_b to "B", and any other id
        // to "". For example, taps at 0 ms and 600 ms give "A" and then "".
        selectedView = view;
        String mUserChoice;
        if (System.currentTimeMillis() - lastClickTime <= 1000) {
            ((CheckBox) selectedView).setChecked(true);
            if (this.selectedView.getId() != view.getId()) {
                ((CheckBox) view).setChecked(false);
            }
            return "";
        }
        lastClickTime = System.currentTimeMillis();
        mUserChoice = "";
        switch (view.getId()) {
            case R.id.check_a:
                mUserChoice = "A";
                break;
            case R.id.check_b:
                mUserChoice = "B";
                break;
        }
        return mUserChoice;
    }

    /**
     * 显示用户的答案
     *
     * @param answer  用户答案
     * @param isRight 是否是正确答案
     */
    private void showMineAnswer(String answer, boolean isRight) {
        // Does nothing for an empty answer. Otherwise it sets the text as spannable and recolours
        // it from index 0 at size 18, using one colour for right and another for wrong.
        if (tv_mine_answer != null && TextUtils.isEmpty(answer) == false) {
            tv_mine_answer.setText(answer, TextView.BufferType.SPANNABLE);
            if (isRight) {
                AppUtils.setSpanText(getActivity(),
                        tv_mine_answer,
                        0,
                        answer,
                        R.color.personal_report_analysis, 18);
            } else {
                AppUtils.setSpanText(getActivity(),
                        tv_mine_answer,
                        0,
                        answer,
                        R.color.edu_text_solid, 18);
            }
        }
    }

    /**
     * Both outcomes move on through the base class's postNextQuestion.
     */
    private void showSolution(boolean isWrong) {
        postNextQuestion();
    }

    /**
     * Practice-mode handler: reveals the correct option at once, then grades the tap.
     */
    public class JudgeOptionClickListener implements View.OnClickListener {
        View         optionView;
        QuestionLib  questionLib;
        String selectedAnswer = "";

        public JudgeOptionClickListener(View view, QuestionLib questionLib) {
            optionView = view;
            this.questionLib = questionLib;
        }

        @Override
        public void onClick(View v) {
            // The clicked box is disabled and all options are locked before grading, so further
            // taps cannot reach this handler mid-way.
            if (optionBoxes == null) return;
            v.setEnabled(false);
            //显示答案
            for (Map.Entry<String, CheckBox> boxEntry : optionBoxes.entrySet()) {
                boxEntry.getValue().setClickable(false);
                boxEntry.getValue().setEnabled(false);
                if (boxEntry.getKey().contains(questionLib.getObAnswer())) {
                    boxEntry.getValue().setChecked(true);
                }
            }
            selectedAnswer = handleOptionClick(v);
            int saveState;
            // Needs containment both ways. An empty choice from a debounced tap fails this test,
            // is saved as wrong with state 4, and shows no answer text.
            if (selectedAnswer.contains(questionLib.getObAnswer()) && questionLib.getObAnswer().contains(selectedAnswer)) {
                ((CheckBox) v).setChecked(true);
                saveState = 2;
                //答案正确
                showSolution(false);
                showMineAnswer(selectedAnswer, true);

            } else {
                ((CheckBox) v).setSelected(true);
                // A wrong tap marks the chosen box as selected and shows the analysis instead of
                // advancing.
                activity_prepare_test_wrongLayout.setVisibility(View.VISIBLE);
                showMineAnswer(selectedAnswer, false);
                saveState = 4;
            }
            // Disabled before saving so a later setUserVisible call treats the question as
            // answered.
            ll_activity_prepare_test_radioBtnLayout.setEnabled(false);
            saveAnswer(selectedAnswer, saveState);
        }
    }


    /**
     * Mock-test handler: locks the options but reveals the correct one only when examMode is 1.
     */
    public class MockJudgeClickListener implements View.OnClickListener {
        View         optionView;
        QuestionLib  questionLib;
        String selectedAnswer = "";

        public MockJudgeClickListener(View view, QuestionLib questionLib) {
            optionView = view;
            this.questionLib = questionLib;
        }

        @Override
        public void onClick(View v) {
            if (null == optionBoxes) return;
            for (Map.Entry<String, CheckBox> boxEntry : optionBoxes.entrySet()) {
                boxEntry.getValue().setClickable(false);
                boxEntry.getValue().setEnabled(false);
            }
            v.setEnabled(false);
            //显示结果
            selectedAnswer = handleOptionClick(v);
            int saveState;
            // Unlike the practice handler, only one-way containment is checked here.
            if (selectedAnswer.contains(questionLib.getObAnswer())) {
                ((CheckBox) v).setChecked(true);
                saveState = 2;
                showMineAnswer(selectedAnswer, true);
            } else {
                // When examMode is 1, a wrong box is marked selected; other modes leave no wrong
                // marker.
                if (MockTestAct.examMode == 1) {
                    ((CheckBox) v).setSelected(true);
                }
                showMineAnswer(selectedAnswer, false);
                saveState = 4;
            }
            // The layout is still enabled at this point, so setUserVisible takes its unanswered
            // branch and checks the correct option. Disabling the layout afterwards stops later
            // visibility changes from repeating that.
            if (MockTestAct.examMode == 1) {
                setUserVisible(true);
            }
            // When examMode is 0, the page moves on without revealing anything.
            if (MockTestAct.examMode == 0) {
                showSolution(true);
            }

            ll_activity_prepare_test_radioBtnLayout.setEnabled(false);
            saveAnswer(selectedAnswer, saveState);
        }


    }

    /**
     * The comment and help buttons behave as on the answer page, while the more button opens the
     * material screen.
     */
    @OnClick({R.id.tv_activity_prepare_test_mroe, R.id.tv_review_comments, R.id.tv_teacher_help})
    void onViewClicked(final View view) {
        switch (view.getId()) {
            case R.id.tv_activity_prepare_test_mroe:
                // Passing questionLib as an Intent extra requires QuestionLib to be Serializable
                // or Parcelable.
                startActivity(new Intent(getActivity(), QuestionZuotiDataViewAct.class)
                        .putExtra("QuestionLib", questionLib));
                break;
            case R.id.tv_review_comments:
                if (commentPopup == null) {
                    commentPopup = new CommentPopup(getActivity(), questionLib, "1", null);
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
