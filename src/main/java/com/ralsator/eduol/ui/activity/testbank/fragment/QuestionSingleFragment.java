/*
 * Shows one single-choice question page, with the question, its options, the reference answer and
 * the analysis, and records the user's choice. newInstance packs the question and any saved
 * attempt into arguments. initData binds the views, builds the option boxes from an inflated
 * check_item view, then calls loadData to restore a saved answer. A tap goes through one of two
 * listeners; each locks every option, turns the tapped box into a letter through
 * handleOptionClick, grades it and passes the result to saveAnswer. The option container's enabled
 * flag is shared state: it is cleared once the question is answered, and setUserVisible only
 * toggles options while it is still set.
 */
package com.ralsator.eduol.ui.activity.testbank.fragment;

import android.content.Intent;
import android.os.Bundle;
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
import com.ralsator.eduol.ui.dialog.CommentPopup;
import com.ralsator.eduol.ui.dialog.WechatDialog;
import com.ralsator.eduol.util.QuestionUtils;
import com.ralsator.eduol.util.ThemeManager;
import com.ralsator.eduol.util.common.AppUtils;

import java.util.Map;

/**
 * Page for one single-choice question. Options come from the check_item layout.
 * MockTestAct.examMode decides whether a tap reveals the result (1) or moves on to the next
 * question (0).
 */
public class QuestionSingleFragment extends BaseQuestionFragment {
    @BindView(R.id.tv_teacher_help)
    TextView teacher_help;
    @BindView(R.id.tv_review_comments)
    TextView review_comments;
    @BindView(R.id.tv_reference_answer)
    TextView tv_reference_answer;
    @BindView(R.id.ll_answer)
    LinearLayout ll_answer;
    @BindView(R.id.ll_question_reference_answer)
    LinearLayout question_reference_answer;
    @BindView(R.id.view_line)
    View view_line;
    @BindView(R.id.tv_mine_answer)
    TextView tv_mine_answer;
    //题目序号
    @BindView(R.id.tv_quesition_index)
    TextView tv_quesition_index;
    //题目总数
    @BindView(R.id.tv_quesition_all)
    TextView tv_quesition_all;
    //题型
    @BindView(R.id.tv_question_type)
    TextView tv_question_type;
    //选项容器布局
    @BindView(R.id.ll_activity_prepare_test_radioBtnLayout)
    LinearLayout ll_activity_prepare_test_radioBtnLayout;
    //题目内容
    @BindView(R.id.xrt_prepare_test_question)
    XRichText xrt_prepare_test_question;

    //解析
    @BindView(R.id.xrt_resolution)
    XRichText xrt_resolution;

    /**
     * Option boxes returned by QuestionUtils.initOptions, keyed by strings that are matched
     * against the answer text with contains. The map stays null until initData runs, which
     * loadData and OptionClickListener check for.
     */
    private Map<String, CheckBox> optionBoxes;
    @BindView(R.id.tv_activity_prepare_test_mroe)
    TextView tv_activity_prepare_test_mroe;

    @BindView(R.id.ll_activity_prepare_test_wrongLayout)
    LinearLayout activity_prepare_test_wrongLayout;
    @BindView(R.id.tv_dxsubmit)
    TextView tv_dxsubmit;

    /**
     * Arguments go through setArguments rather than constructor fields so Android can restore them
     * when it recreates the fragment.
     */
    public static QuestionSingleFragment newInstance(QuestionLib questionLib, SaveProblem saveProblem, boolean isPager, int position, int totalSize) {
        QuestionSingleFragment fragment = new QuestionSingleFragment();
        Bundle args = QuestionUtils.buildArguments(questionLib, saveProblem, isPager, position, totalSize);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        bindPageInfo(tv_quesition_index, tv_quesition_all);
        bindQuestion(tv_question_type, xrt_prepare_test_question);
        bindAnswer(tv_reference_answer);
        // Inflated with a null parent and added to the option container by hand;
        // QuestionUtils.initOptions is then handed this view to build the option boxes.
        View childView = getLayoutInflater().inflate(R.layout.check_item, null);
        ll_activity_prepare_test_radioBtnLayout.addView(childView);
        // Both listeners are handed over here, and QuestionUtils.initOptions makes the choice
        // between them.
        optionBoxes = QuestionUtils.initOptions(
                true,
                childView,
                questionLib,
                checkRichTextListener,
                isPager,
                rootView,
                new OptionClickListener(rootView, questionLib),
                new ReviewOptionClickListener(rootView, questionLib));
        // Runs after the boxes exist, because loadData returns early while optionBoxes is null.
        loadData();
        ThemeManager themeManager = ThemeManager.getInstance();
        setFontSize(themeManager.getTextSize());
        applyNightMode(ThemeManager.getInstance().isNightMode());
    }

    /**
     * @param checkParse 是否看解析
     */
    @Override
    public void setUserVisible(boolean checkParse) {
        // Can be called before the view is created, so it does nothing until rootView is set.
        if (rootView == null) {
            return;
        }

        xrt_resolution.callback(richTextListener).text("" + questionLib.getAnalyzeWord());
        // A disabled container means loadData or a listener has already recorded an answer; the
        // boxes then keep their state and are not reset here.
        boolean optionViewEnabled = ll_activity_prepare_test_radioBtnLayout.isEnabled();
        if (optionViewEnabled && optionBoxes != null && optionBoxes.size() > 0) {
            for (Map.Entry<String, CheckBox> entry : optionBoxes.entrySet()) {
                entry.getValue().setClickable(!checkParse);
                entry.getValue().setEnabled(!checkParse);
                // contains(obAnswer) picks the box for the correct answer. With checkParse true
                // that box is ticked to reveal the answer, and with false the tick is removed
                // again.
                if (entry.getKey().contains(questionLib.getObAnswer())) {
                    entry.getValue().setChecked(checkParse);
                }
            }
        }
        if (checkParse) {
            activity_prepare_test_wrongLayout.setVisibility(View.VISIBLE);
            tv_dxsubmit.setVisibility(View.GONE);
        } else {
            // The result area is hidden again only for an unanswered question, so an answered one
            // keeps showing its result when the analysis is turned off.
            if (optionViewEnabled) {
                activity_prepare_test_wrongLayout.setVisibility(View.GONE);
            }
        }
        ThemeManager themeManager = ThemeManager.getInstance();
        setFontSize(themeManager.getTextSize());
        applyNightMode(ThemeManager.getInstance().isNightMode());
    }

    /**
     * 加载已作答的数据
     */
    @Override
    public void loadData() {
        // Only a saved attempt is restored; without one the page stays open for answering.
        if (saveProblem != null) {
            if (null == optionBoxes) {
                return;
            }
            for (Map.Entry<String, CheckBox> entry : optionBoxes.entrySet()) {
                entry.getValue().setClickable(false);
                if (entry.getKey().contains(questionLib.getObAnswer())) {
                    entry.getValue().setChecked(true);
                }
                // Example with answer "B" and saved "C": box B was already ticked by the step
                // above, and box C takes the else branch, is marked selected as the wrong pick and
                // shows the result area. Had the saved answer been "B", box B would take the first
                // branch and no box would be selected.
                if (entry.getKey().contains(questionLib.getObAnswer()) && questionLib.getObAnswer().contains(saveProblem.getDidAnswer())) {
                    entry.getValue().setChecked(true);
                } else if (entry.getKey().contains(saveProblem.getDidAnswer())) {
                    entry.getValue().setSelected(true);
                    activity_prepare_test_wrongLayout.setVisibility(View.VISIBLE);
                }
            }
            tv_mine_answer.setText(saveProblem.getDidAnswer(), TextView.BufferType.SPANNABLE);
            // The saved answer gets text_color_AB91D7 when the correct answer contains it and
            // text_color_ff4040 otherwise, the same two colours ReviewOptionClickListener uses.
            if (questionLib.getObAnswer().contains(saveProblem.getDidAnswer())) {
                AppUtils.setSpanText(getActivity(), tv_mine_answer, 0, "" + saveProblem.getDidAnswer(), R.color.text_color_AB91D7, 18);
            } else {
                AppUtils.setSpanText(getActivity(), tv_mine_answer, 0, "" + saveProblem.getDidAnswer(), R.color.text_color_ff4040, 18);
            }
            // In pager mode the result area is shown even for a correct saved answer.
            if (isPager) {
                activity_prepare_test_wrongLayout.setVisibility(View.VISIBLE);
            }
            // Marks the question as answered, and setUserVisible reads this flag.
            ll_activity_prepare_test_radioBtnLayout.setEnabled(false);
        }
    }

    /**
     * Shows or hides the link that opens QuestionZuotiDataViewAct.
     */
    @Override
    protected void showSituation(boolean showSituation) {
        if (showSituation) {
            tv_activity_prepare_test_mroe.setVisibility(View.VISIBLE);
        } else {
            tv_activity_prepare_test_mroe.setVisibility(View.GONE);
        }
    }

    /**
     * Each view is null checked because unbind clears the bound fields while this can still be
     * called. Option text is sized through QuestionUtils.setOptionTextSize, which is given only
     * the size.
     */
    @Override
    public void setFontSize(int fontSize) {
        if (xrt_prepare_test_question != null) {
            xrt_prepare_test_question.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        }
        if (xrt_resolution != null) {
            xrt_resolution.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        }
        QuestionUtils.setOptionTextSize(fontSize);
        if (tv_activity_prepare_test_mroe != null) {
            tv_activity_prepare_test_mroe.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        }
    }

    /**
     * Only ll_answer is null checked, and it serves as the check for the other bound views because
     * unbind clears them all together. getActivity is checked before reading colours because it
     * returns null once the fragment is detached.
     */
    @Override
    public void applyNightMode(boolean nightMode) {
        if (nightMode) {
            if (ll_answer != null) {
                ll_answer.setBackgroundResource(R.drawable.shape_sd_round_bg);
                question_reference_answer.setBackgroundResource(R.drawable.shape_sd_round_bg);
                if (getActivity() != null) {
                    view_line.setBackgroundColor(getActivity().getResources().getColor(R.color.text_color_353537));
                }
            }
        } else {
            if (ll_answer != null) {
                ll_answer.setBackgroundResource(R.drawable.bg_round_stoke_gray);
                question_reference_answer.setBackgroundResource(R.drawable.bg_round_stoke_gray);
                if (getActivity() != null) {
                    view_line.setBackgroundColor(getActivity().getResources().getColor(R.color.color_f8f8f8));
                }
            }
        }
    }

    /**
     * 选项的单击事件
     */
    public class OptionClickListener implements View.OnClickListener {
        String selectedAnswer = "";
        QuestionLib question;
        View anchorView;

        public OptionClickListener(View parentView, QuestionLib question) {
            this.anchorView = parentView;
            this.question = question;
        }

        /**
         * The grade is stored as status 2 for correct and 4 for wrong, and the exam mode decides
         * whether the result is revealed or the page moves on.
         */
        @Override
        public void onClick(View v) {
            if (null == optionBoxes) {
                return;
            }
            // Every box is locked before grading, so a second tap cannot record another answer for
            // the same question.
            v.setEnabled(false);
            for (Map.Entry<String, CheckBox> entry : optionBoxes.entrySet()) {
                entry.getValue().setClickable(false);
                entry.getValue().setEnabled(false);
            }
            selectedAnswer = handleOptionClick(v);
            int status;
            // Each string containing the other means the two are equal, so only an exact letter
            // match counts as correct.
            if (selectedAnswer.contains(question.getObAnswer()) && question.getObAnswer().contains(selectedAnswer)) {
                status = 2;
            } else {
                status = 4; //错误
                if (MockTestAct.examMode == 1) {
                    ((CheckBox) v).setSelected(true);
                }
            }
            // In exam mode 1 the result is revealed at once. setUserVisible(true) still sees the
            // container enabled here, so it ticks the correct box; disabling the container before
            // this call would skip that step.
            if (MockTestAct.examMode == 1) {
                //****展示填写的答案****
                tv_mine_answer.setText(selectedAnswer, TextView.BufferType.SPANNABLE);
                setUserVisible(true);
            }
            // In exam mode 0 the page moves on without revealing anything; any other mode does
            // neither.
            if (MockTestAct.examMode == 0) {
                postNextQuestion();
            }

            // The container is disabled only after setUserVisible has run, and then the answer and
            // status are saved.
            ll_activity_prepare_test_radioBtnLayout.setEnabled(false);
            saveAnswer(selectedAnswer, status);
        }
    }

    /**
     * 显示对错的选项单击事件
     */
    public class ReviewOptionClickListener implements View.OnClickListener {
        String selectedAnswer = "";
        QuestionLib question;
        View anchorView;

        public ReviewOptionClickListener(View parentView, QuestionLib question) {
            this.anchorView = parentView;
            this.question = question;
        }

        /**
         * Reads optionBoxes directly, so it relies on initData having filled the map before any
         * option can be tapped.
         */
        @Override
        public void onClick(View v) {

            // All boxes are locked and the correct one is ticked before grading, so the answer
            // shows whatever was tapped.
            for (Map.Entry<String, CheckBox> entry : optionBoxes.entrySet()) {
                entry.getValue().setClickable(false);
                entry.getValue().setEnabled(false);
                if (entry.getKey().contains(question.getObAnswer())) {
                    entry.getValue().setChecked(true);
                }
            }
            selectedAnswer = handleOptionClick(v);
            tv_mine_answer.setText(selectedAnswer, TextView.BufferType.SPANNABLE);
            int status = 0;
            // When correct, the tapped box is ticked, the answer is coloured, postNextQuestion is
            // called and the result area is shown. When wrong, the tapped box is marked selected
            // and the result area is found through anchorView and shown.
            if ((selectedAnswer.contains(question.getObAnswer()) && question.getObAnswer().contains(selectedAnswer))) {
                ((CheckBox) v).setChecked(true);
                AppUtils.setSpanText(getActivity(), tv_mine_answer, 0, selectedAnswer, R.color.text_color_AB91D7, 18);
                postNextQuestion();
                status = 2; //正确
                activity_prepare_test_wrongLayout.setVisibility(View.VISIBLE);
            } else {
                AppUtils.setSpanText(getActivity(), tv_mine_answer, 0, selectedAnswer, R.color.text_color_ff4040, 18);
                status = 4; //错误
                v.setSelected(true);
                anchorView.findViewById(R.id.ll_activity_prepare_test_wrongLayout)
                        .setVisibility(View.VISIBLE);
            }

            ll_activity_prepare_test_radioBtnLayout.setEnabled(false);
            saveAnswer(selectedAnswer, status);
        }
    }

    public CommentPopup moreMenu;

    /**
     * Handles the three clickable text views. The comment popup is created on first use and then
     * reused, so it keeps the questionLib given at that first call.
     */
    @OnClick({R.id.tv_teacher_help, R.id.tv_review_comments, R.id.tv_activity_prepare_test_mroe})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_teacher_help:
                XPopup.Builder builder = new XPopup.Builder(getActivity());
                builder.asCustom(new WechatDialog(getActivity(), 1)).show();
                break;
            case R.id.tv_review_comments:
                if (moreMenu == null) {
                    moreMenu = new CommentPopup(getActivity(), questionLib, "1", null);
                }
                moreMenu.showAsDropDown(view);
                break;
            case R.id.tv_activity_prepare_test_mroe:
                // The question goes to QuestionZuotiDataViewAct under the extra key "QuestionLib".
                startActivity(new Intent(getActivity(), QuestionZuotiDataViewAct.class)
                        .putExtra("QuestionLib", questionLib));
                break;
        }
    }

    /**
     * Debounce state for handleOptionClick. Because lastClickTime starts at 0, the first tap
     * always passes, so lastChecked is set before it is ever read.
     */
    private long lastClickTime = 0;
    private View lastChecked;

    /**
     * Turns a tapped option box into its letter, A for check_a through J for check_j, and returns
     * an empty string for any other id.
     */
    private String handleOptionClick(View v) {
        String result = "";
        // A tap within 1000 ms of the last accepted one is rejected: the earlier box is ticked
        // again, the new one is cleared and an empty answer is returned. For example, if B was
        // accepted at 5000 ms and C is tapped at 5600 ms, the gap is 600, which is at most 1000,
        // so B stays ticked and "" comes back.
        if (System.currentTimeMillis() - lastClickTime <= 1000) {
            ((CheckBox) lastChecked).setChecked(true);
            if (lastChecked.getId() != v.getId()) {
                ((CheckBox) v).setChecked(false);
            }
            return result;
        }
        // Only accepted taps reset the timer, so a run of fast taps is measured from the first
        // accepted one.
        lastChecked = v;
        lastClickTime = System.currentTimeMillis();

        switch (v.getId()) {
            case R.id.check_a:
                result = "A";
                break;
            case R.id.check_b:
                result = "B";
                break;
            case R.id.check_c:
                result = "C";
                break;
            case R.id.check_d:
                result = "D";
                break;
            case R.id.check_e:
                result = "E";
                break;
            case R.id.check_f:
                result = "F";
                break;
            case R.id.check_g:
                result = "G";
                break;
            case R.id.check_h:
                result = "H";
                break;
            case R.id.check_i:
                result = "I";
                break;
            case R.id.check_j:
                result = "J";
                break;
            default:
                break;
        }
        return result;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.eduol_zuodome_item;
    }
}
