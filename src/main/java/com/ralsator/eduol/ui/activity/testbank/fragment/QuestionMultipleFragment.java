/*
 * Shows one multiple-choice question in a fragment and grades the options the user picks. initData
 * fills the header, question and options, keeping the option CheckBoxes in optionBoxes keyed by
 * option label, then loadData marks the correct options when a saved answer exists. A click on the
 * submit view goes through onViewClicked to submitAnswer, or to submitMockAnswer when isPager is
 * set. Both join the checked labels, compare them to getObAnswer, save a state of 2 or 4 and
 * disable the options layout. setUserVisible later reads that layout's enabled flag to tell an
 * ungraded question from a graded one.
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
import com.taltevan.base.util.ToastUtil;
import com.taltevan.base.widget.rictextview.XRichText;
import com.ralsator.eduol.R;
import com.ralsator.eduol.base.BaseQuestionFragment;
import com.ralsator.eduol.entity.event.MessageEvent;
import com.ralsator.eduol.entity.testbank.QuestionLib;
import com.ralsator.eduol.entity.testbank.SaveProblem;
import com.ralsator.eduol.ui.activity.testbank.QuestionZuotiDataViewAct;
import com.ralsator.eduol.ui.activity.testbank.problem.MockTestAct;
import com.ralsator.eduol.ui.dialog.CommentPopup;
import com.ralsator.eduol.ui.dialog.WechatDialog;
import com.ralsator.eduol.util.common.AppUtils;
import com.ralsator.eduol.util.ListUtils;
import com.ralsator.eduol.util.QuestionUtils;
import com.ralsator.eduol.util.ThemeManager;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class QuestionMultipleFragment extends BaseQuestionFragment {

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
  @BindView(R.id.tv_quesition_index)
  TextView tv_quesition_index;
  @BindView(R.id.tv_quesition_all)
  TextView tv_quesition_all;
  @BindView(R.id.tv_question_type)
  TextView tv_question_type;
  @BindView(R.id.ll_activity_prepare_test_radioBtnLayout)
  LinearLayout ll_activity_prepare_test_radioBtnLayout;
  @BindView(R.id.xrt_prepare_test_question)
  XRichText xrt_prepare_test_question;
  @BindView(R.id.xrt_resolution)
  XRichText xrt_resolution;
  @BindView(R.id.tv_activity_prepare_test_mroe)
  TextView tv_activity_prepare_test_mroe;
  @BindView(R.id.ll_activity_prepare_test_wrongLayout)
  LinearLayout activity_prepare_test_wrongLayout;
  @BindView(R.id.tv_dxsubmit)
  TextView tv_dxsubmit;
  /**
   * Both submit paths compare against this time and ignore a submit that comes within 1000 ms of
   * it.
   */
  private long lastSubmitTime = 0L;
  public CommentPopup popupMenu;

  /**
   * Maps option label to CheckBox and is filled by initData. It stays null until then, which
   * loadData and both submit paths check before use. Its iteration order sets the order of labels
   * in the answer string that gets built.
   */
  private Map<String, CheckBox> optionBoxes;
  /**
   * Reassigned from getObAnswer on each use; setUserVisible stores it with an extra trailing
   * comma.
   */
  private String correctAnswer;

  /**
   * Packs the arguments with QuestionUtils.buildArguments. questionLib, saveProblem and isPager,
   * used throughout but not declared here, are inherited from BaseQuestionFragment.
   */
  public static QuestionMultipleFragment newInstance(QuestionLib item, SaveProblem saveProblem,
      boolean isPractice, int classId, int questionType) {
    QuestionMultipleFragment fragment = new QuestionMultipleFragment();
    fragment.setArguments(QuestionUtils.buildArguments(item, saveProblem, isPractice, classId, questionType));
    return fragment;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.eduol_zuodome_item;
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    bindPageInfo(tv_quesition_index, tv_quesition_all);
    bindAnswer(tv_reference_answer);
    bindQuestion(tv_question_type, xrt_prepare_test_question);
    // The option views come from a separate layout, inflated with no parent and then added to the
    // options container, so the container, not check_item's root, decides its layout params.
    View checkItemView = getLayoutInflater().inflate(R.layout.check_item, null);
    ll_activity_prepare_test_radioBtnLayout.addView(checkItemView);
    tv_dxsubmit.setVisibility(View.VISIBLE);
    // Returns the label-to-CheckBox map for the inflated options. loadData must run after this,
    // because it returns early while optionBoxes is null.
    optionBoxes = QuestionUtils.initOptions(false, checkItemView, questionLib, checkRichTextListener, true, null, null,
        null);
    loadData();
  }

  @Override
  public void setUserVisible(boolean isVisible) {
    // May be called before the view exists; a null rootView means nothing has been bound yet, so
    // there is nothing to update.
    if (rootView == null) return;
    xrt_resolution.callback(richTextListener).text(new StringBuilder().append(questionLib.getAnalyzeWord()).toString());
    // An enabled options layout means no answer has been graded yet, because loadData and both
    // submit paths disable it once they grade.
    boolean isEnaLayout = ll_activity_prepare_test_radioBtnLayout.isEnabled();
    if (isEnaLayout) {
      // The trailing comma does not change the split, since split drops trailing empty strings:
      // "A,C," gives [A, C].
      correctAnswer = questionLib.getObAnswer() + ",";
      for (Map.Entry<String, CheckBox> mCheckboxEntry : optionBoxes.entrySet()) {
        // Showing the answer locks every option, and hiding it unlocks them again.
        mCheckboxEntry.getValue().setClickable(!isVisible);
        mCheckboxEntry.getValue().setEnabled(!isVisible);
        for (int j = 0; j < correctAnswer.split(",").length; j++) {
          // Matching uses contains, so any key that holds a correct label is checked while shown
          // and unchecked while hidden, and that clears any pick the user made on it.
          if (mCheckboxEntry.getKey()
              .contains(correctAnswer.split(",")[j])) {
            mCheckboxEntry.getValue().setChecked(isVisible);
          }
        }
      }
    }

    // When hidden and already graded, neither view changes, so a graded question keeps its result
    // panel.
    if (isVisible) {
      activity_prepare_test_wrongLayout.setVisibility(View.VISIBLE);
      tv_dxsubmit.setVisibility(View.GONE);
    } else if (isEnaLayout) {
      activity_prepare_test_wrongLayout.setVisibility(View.GONE);
      tv_dxsubmit.setVisibility(View.VISIBLE);
    }
    int fontProgress = ThemeManager.getTextSize();
    setFontSize(fontProgress);
    // ThemeManager's answer-visibility flag is passed on as applyNightMode's argument.
    boolean showAnswer = ThemeManager.getInstance().isAnswerVisible();
    applyNightMode(showAnswer);
  }

  @Override
  public void loadData() {
    // Only a question with a saved answer is restored here; a fresh question keeps its options
    // open.
    if (saveProblem == null) {
      return;
    }

    if (optionBoxes == null) {
      return;
    }

    correctAnswer = questionLib.getObAnswer();

    if (ListUtils.isEmpty(correctAnswer)) {
      return;
    }

    // Example with answer "A,C": box B is compared with A and then C; it is marked selected only
    // if it was checked. Box C is marked selected on the A mismatch when checked, then matches C,
    // so it ends checked and unselected. The match branch must undo the earlier mismatch.
    for (Map.Entry<String, CheckBox> mCheckboxEntry : optionBoxes.entrySet()) {
      mCheckboxEntry.getValue().setClickable(false);
      for (int j = 0; j < correctAnswer.split(",").length; j++) {
        if (mCheckboxEntry.getKey().equals(correctAnswer.split(",")[j])) {
          mCheckboxEntry.getValue().setChecked(true);
          if (mCheckboxEntry.getValue().isChecked()) {
            mCheckboxEntry.getValue().setSelected(false);
            mCheckboxEntry.getValue().setChecked(true);
          }
          break;
        } else {
          if (mCheckboxEntry.getValue().isChecked()) {
            mCheckboxEntry.getValue().setSelected(true);
          }
        }
      }

      // This runs once per option, so with an empty map the layout stays enabled and
      // setUserVisible still treats the question as ungraded.
      ll_activity_prepare_test_radioBtnLayout.setEnabled(false);
      activity_prepare_test_wrongLayout.setVisibility(View.VISIBLE);
    }

    // Shows the saved answer text as stored, without the coloring that submitAnswer applies.
    tv_mine_answer.setText(saveProblem.getDidAnswer());
    if (isPager) {
      activity_prepare_test_wrongLayout.setVisibility(View.VISIBLE);
    }
    // The submit view is hidden whenever a saved answer is restored, in both practice and paper
    // mode.
    tv_dxsubmit.setVisibility(View.GONE);
  }

  @Override
  protected void showSituation(boolean b) {
    if (b) {
      tv_activity_prepare_test_mroe.setVisibility(View.VISIBLE);
    } else {
      tv_activity_prepare_test_mroe.setVisibility(View.GONE);
    }
  }

  @Override
  public void setFontSize(int fontProgress) {
    // Sizes below 15 are ignored.
    if (fontProgress >= 15) {
      // The null checks skip views that the binding has already cleared or not yet set.
      if (xrt_prepare_test_question != null) xrt_prepare_test_question.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontProgress);
      if (xrt_resolution != null) xrt_resolution.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontProgress);
      if (tv_activity_prepare_test_mroe != null) {
        tv_activity_prepare_test_mroe.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontProgress);
      }
      // The option text size goes through QuestionUtils rather than through the CheckBoxes held
      // here.
      QuestionUtils.setOptionTextSize(fontProgress);
    }
  }

  @Override
  public void applyNightMode(boolean nightMode) {
    if (nightMode) {
      // Only ll_answer is null-checked; question_reference_answer and view_line are bound and
      // cleared together with it.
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

  @OnClick({ R.id.tv_teacher_help, R.id.tv_review_comments, R.id.tv_activity_prepare_test_mroe,
      R.id.tv_dxsubmit}) void onViewClicked(View view) {
    // The ids match the views the binding wires to this method, so each debounced click arrives
    // here and is dispatched by id.
    switch (view.getId()) {
      case R.id.tv_teacher_help:
        new XPopup.Builder(getActivity()).asCustom(
            new WechatDialog(getActivity(), 1)).show();
        break;
      case R.id.tv_review_comments:
        // The popup is built on the first click and reused afterwards, so it keeps the questionLib
        // it was built with.
        if (popupMenu == null) {
          popupMenu = new CommentPopup(getActivity(), questionLib, "1", null);
        }
        popupMenu.showAsDropDown(view);
        break;
      case R.id.tv_activity_prepare_test_mroe:
        // Passing questionLib to putExtra requires QuestionLib to be Serializable or Parcelable.
        startActivity(new Intent(getActivity(), QuestionZuotiDataViewAct.class).putExtra("QuestionLib",
            questionLib));
        break;
      case R.id.tv_dxsubmit:
        // isPager selects mock-exam grading; otherwise the practice path grades and colors the
        // answer at once.
        if (isPager) {
          submitMockAnswer(view);
        } else {
          submitAnswer(view);
        }
        break;
    }
  }

  private void submitAnswer(View view) {
    // Ignores a submit that comes within 1000 ms of lastSubmitTime.
    if (System.currentTimeMillis() - lastSubmitTime <= 1000) {
      return;
    }

    String userAnswer = "";
    correctAnswer = questionLib.getObAnswer();

    if (optionBoxes == null) {
      return;
    }

    if (ListUtils.isEmpty(correctAnswer)) {
      return;
    }

    // Builds a string such as "A,C," when A and C are checked and the map returns A before C.
    for (Map.Entry<String, CheckBox> mCheckboxEntry : optionBoxes.entrySet()) {
      if (mCheckboxEntry.getValue().isChecked()) {
        userAnswer += mCheckboxEntry.getKey() + ",";
      }
    }

    // Question type id 4 accepts a single pick and every other type needs at least two. Example:
    // "A," splits to one label, which passes only for type 4.
    int defaultCode = questionLib.getQuestionType().getId() == 4 ? 1 : 2;

    if (userAnswer.equals("") || userAnswer.split(",").length < defaultCode) {
      // 选项数量不足时提示
      ToastUtil.show("这个多选题,有多个答案");
    } else {
      int state = 4;
      // Drops the trailing comma, so "A,C," becomes "A,C".
      userAnswer = userAnswer.substring(0, userAnswer.lastIndexOf(','));
      tv_mine_answer.setText(userAnswer);
      tv_mine_answer.setText(userAnswer, TextView.BufferType.SPANNABLE);
      for (Map.Entry<String, CheckBox> mCheckboxEntry : optionBoxes.entrySet()) {
        mCheckboxEntry.getValue().setClickable(false);
        mCheckboxEntry.getValue().setEnabled(false);
      }

      // Each string containing the other means the two are equal, so "C,A" fails against "A,C";
      // the labels must come out in the same order as the stored answer.
      if (userAnswer.contains(correctAnswer) && correctAnswer.contains(userAnswer)) {
        //正确
        state = 2;
        // On a correct answer the text is colored with text_color_AB91D7 at size 18, and a
        // NEXT_QUESTION MessageEvent is posted on the default EventBus.
        AppUtils.setSpanText(getActivity(), tv_mine_answer, 0, userAnswer, R.color.text_color_AB91D7,
            18);
        //bus自动下一题
        EventBus.getDefault().post(new MessageEvent("NEXT_QUESTION"));
      } else {
        //错误
        state = 4;
        AppUtils.setSpanText(getActivity(), tv_mine_answer, 0, userAnswer, R.color.text_color_ff4040,
            18);
        // Uses the same marking as loadData: correct options end checked and unselected, and wrong
        // picks that are checked end selected.
        for (Map.Entry<String, CheckBox> mCheckboxEntry : optionBoxes.entrySet()) {
          for (int j = 0; j < correctAnswer.split(",").length; j++) {
            if (mCheckboxEntry.getKey().equals(correctAnswer.split(",")[j])) {
              mCheckboxEntry.getValue().setChecked(true);
              if (mCheckboxEntry.getValue().isChecked()) {
                mCheckboxEntry.getValue().setSelected(false);
                mCheckboxEntry.getValue().setChecked(true);
              }
              break;
            } else {
              if (mCheckboxEntry.getValue().isChecked()) {
                mCheckboxEntry.getValue().setSelected(true);
              }
            }
          }
        }
        activity_prepare_test_wrongLayout.setVisibility(View.VISIBLE);
      }
      // Disabling the layout marks the question as graded for setUserVisible, and saveAnswer
      // stores the trimmed answer with state 2 or 4.
      ll_activity_prepare_test_radioBtnLayout.setEnabled(false);
      saveAnswer(userAnswer, state);
      // Hides the submit view so the same question cannot be submitted again from it.
      view.setVisibility(View.GONE);
    }
  }

  /**
   * Performs the same checks and builds the answer the same way as submitAnswer, but what is shown
   * afterwards depends on MockTestAct.examMode.
   */
  private void submitMockAnswer(View view) {
    if (System.currentTimeMillis() - lastSubmitTime <= 1000) {
      return;
    }

    String userAnswer = "";
    correctAnswer = questionLib.getObAnswer();

    if (optionBoxes == null) {
      return;
    }

    if (ListUtils.isEmpty(correctAnswer)) {
      return;
    }

    for (Map.Entry<String, CheckBox> mCheckboxEntry : optionBoxes.entrySet()) {
      if (mCheckboxEntry.getValue().isChecked()) {
        userAnswer += mCheckboxEntry.getKey() + ",";
      }
    }

    int defaultCode =
        questionLib.getQuestionType().getId() == 4 ? 1 : 2;

    if (userAnswer.equals("") || userAnswer.split(",").length < defaultCode) {
      // 选项数量不足时提示
      ToastUtil.show("这个多选题,有多个答案");
    } else {
      int state = 4;
      userAnswer = userAnswer.substring(0, userAnswer.lastIndexOf(','));
      for (Map.Entry<String, CheckBox> mCheckboxEntry : optionBoxes.entrySet()) {
        mCheckboxEntry.getValue().setClickable(false);
        mCheckboxEntry.getValue().setEnabled(false);
      }

      // Uses the same order-sensitive equality test as submitAnswer; no coloring is applied on
      // this path.
      if (userAnswer.contains(correctAnswer) && correctAnswer.contains(userAnswer)) {
        //正确
        state = 2;
      } else {
        //错误
        state = 4;
        //examMode 为 1 时标出正确答案
        if (MockTestAct.examMode == 1) {
          // Correct options are marked only when examMode is 1; in other modes a wrong pick stays
          // as the user left it.
          for (Map.Entry<String, CheckBox> mCheckboxEntry : optionBoxes.entrySet()) {
            for (int j = 0; j < correctAnswer.split(",").length; j++) {
              if (mCheckboxEntry.getKey().equals(correctAnswer.split(",")[j])) {
                mCheckboxEntry.getValue().setChecked(true);
                if (mCheckboxEntry.getValue().isChecked()) {
                  mCheckboxEntry.getValue().setSelected(false);
                  mCheckboxEntry.getValue().setChecked(true);
                }
                break;
              } else {
                if (mCheckboxEntry.getValue().isChecked()) {
                  mCheckboxEntry.getValue().setSelected(true);
                }
              }
            }
          }
        }
      }

      //examMode 为 1 时显示作答结果
      if (MockTestAct.examMode == 1) {
        tv_mine_answer.setText(userAnswer);
        // This runs while the options layout is still enabled, so setUserVisible's enabled branch
        // checks the correct boxes and shows the result panel. Disabling the layout first would
        // skip the box marking.
        setUserVisible(true);
      }

      ll_activity_prepare_test_radioBtnLayout.setEnabled(false);

      // examMode 0 moves on with the inherited postNextQuestion. A mode other than 0 or 1 neither
      // shows the result nor advances.
      if (MockTestAct.examMode == 0) {
        //examMode 为 0 时自动进入下一题
        postNextQuestion();
      }
      // The state is saved in every mode, whatever is shown.
      saveAnswer(userAnswer, state);
      view.setVisibility(View.GONE);
    }
  }
}
