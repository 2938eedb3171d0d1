/*
 * Runs a practice session: it fetches questions for an id string passed in the intent, sorts them
 * by question type, and shows one fragment per question in a ViewPager. When the user submits, the
 * answers are read back through UserManager. showSubmitDialog picks a prompt from the answered and
 * total counts, and submitAnswers posts the answers with the time elapsed since a timestamp stored
 * in SPUtils. A successful submit opens the score screen for a result; if it returns with result
 * code 0, the activity switches to review mode and reloads each page with its saved answer as the
 * user reaches it. EventBus events and the answer sheet move between pages, and the settings popup
 * changes the font size or night mode of the current page.
 */
package com.ralsator.eduol.ui.activity.testbank.problem;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.taltevan.base.common.BasePresenter;
import com.ralsator.eduol.base.SkinBaseActivity;
import com.taltevan.base.http.CommonSubscriber;
import com.taltevan.base.http.RetrofitClient;
import com.taltevan.base.http.RxSchedulerHepler;
import com.taltevan.base.util.ToastUtil;
import com.ralsator.eduol.R;
import com.ralsator.eduol.api.ExamService;
import com.ralsator.eduol.mvp.RetryListener;
import com.ralsator.eduol.base.BaseApplication;
import com.ralsator.eduol.base.BaseQuestionFragment;
import com.ralsator.eduol.entity.event.MessageEvent;
import com.ralsator.eduol.entity.other.PopViewBean;
import com.ralsator.eduol.entity.testbank.QuestionLib;
import com.ralsator.eduol.entity.testbank.SaveProblem;
import com.ralsator.eduol.ui.activity.mine.FeedBackAct;
import com.ralsator.eduol.ui.activity.mine.MineScoreAct;
import com.ralsator.eduol.ui.activity.testbank.fragment.QuestionAnswerFragment;
import com.ralsator.eduol.ui.activity.testbank.fragment.QuestionJudgeFragment;
import com.ralsator.eduol.ui.activity.testbank.fragment.QuestionMultipleFragment;
import com.ralsator.eduol.ui.activity.testbank.fragment.QuestionSingleFragment;
import com.ralsator.eduol.ui.adapter.testbank.QuestionPagerAdapter;
import com.ralsator.eduol.ui.dialog.AnswerSheetPopup;
import com.ralsator.eduol.ui.dialog.DefaultDialog;
import com.ralsator.eduol.ui.dialog.SettingPopup;
import com.ralsator.eduol.util.ThemeManager;
import com.ralsator.eduol.util.common.AppUtils;
import com.ralsator.eduol.util.common.LoginChecker;
import com.ralsator.eduol.util.user.UserManager;
import com.ralsator.eduol.util.pross.LoadingDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 练习
 */
public class PracticeDailyAct extends SkinBaseActivity {

    @BindView(R.id.rl_back)
    View rl_back;
    @BindView(R.id.tv_test)
    TextView tv_test;
    @BindView(R.id.tv_answerSheet)
    TextView tv_answerSheet;
    @BindView(R.id.tv_parsing)
    TextView tv_parsing;
    @BindView(R.id.vp_groupsViewPager)
    ViewPager vp_groupsViewPager;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.img_setting)
    ImageView set_up;
    @BindView(R.id.ll_collectionView)
    View ll_collectionView;

    /**
     * questionList is the sorted list that drives the pages, the type labels and every position
     * lookup; allQuestions keeps the list in the order received.
     */
    public List<QuestionLib> questionList;//用于展示的题目
    public List<QuestionLib> allQuestions;//所有题目
    public List<View> pageViews = new ArrayList<>();
    public StringBuffer questionTypeLabels = new StringBuffer();
    /**
     * Answers used in review mode, filled from UserManager in onActivityResult; while this is
     * null, findSavedProblem returns null for every position.
     */
    public List<SaveProblem> savedProblems;

    /**
     * Taken by showSubmitDialog and sent by submitAnswers, so each submit and retry sends the list
     * read when the dialog was last opened.
     */
    private List<SaveProblem> answeredProblems;//已记录的答案状态
    private List<BaseQuestionFragment> fragments;
    public QuestionPagerAdapter pagerAdapter;

    public LoadingDialog loadingDialog;
    public AnswerSheetPopup answerSheetPopup;
    public SettingPopup settingPopup;

    /**
     * Sent unchanged both to fetch the questions and with the submitted paper.
     */
    public String questionIds = "";
    public int subcourseId = 0;
    public int dayId = 0;
    public int challId = 0;

    private int currentQuestionId = 0;
    /**
     * Whole seconds from the stored test_time to the moment of a submit attempt, recomputed on
     * every attempt.
     */
    private int elapsedSeconds = 0;
    /**
     * Turned on when the score screen returns with result 0 and never turned off;
     * restoreAnswerState does nothing while it is false.
     */
    private boolean reviewMode = false;

    @Override
    protected int getResViewId() {
        return R.layout.eduol_zuodome_groups_new;
    }

    @Override
    protected BasePresenter getPresenter() {
        // No presenter; this activity makes its own requests.
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The order matters: the extras supply questionIds for the request, and initViews creates
        // the loadingDialog that loadQuestions shows. The start time is stored once the request
        // has been issued, not once the questions arrive.
        loadIntentExtras();
        initViews();
        loadQuestions();
        SPUtils.getInstance().put("test_time", System.currentTimeMillis());
    }

    private void loadIntentExtras() {
        Bundle bundle = this.getIntent().getExtras();
        // Without extras the fields keep their initial values; if Questionstr is absent, getString
        // sets questionIds to null.
        if (bundle != null) {
            questionIds = bundle.getString("Questionstr");
            subcourseId = bundle.getInt("SubcourseId", 0);
            dayId = bundle.getInt("DayId", 0);
            challId = bundle.getInt("ChallId", 0);
        }
    }

    private void initViews() {
        // Practice mode starts with the submit button shown and the parsing and collection
        // controls hidden; onActivityResult changes them for review.
        tv_test.setVisibility(View.VISIBLE);
        tv_parsing.setVisibility(View.GONE);
        ll_collectionView.setVisibility(View.GONE);
        loadingDialog = new LoadingDialog(this, BaseApplication.getInstance().getString(R.string.mian_out_of_question));
        //背景
        if (ThemeManager.getInstance().isNightMode()) {
            set_up.setImageResource(R.drawable.question_content_setting_night);
            ll_bottom.setBackgroundColor(getResources().getColor(R.color.text_color_868688));
        } else {
            ll_bottom.setBackgroundColor(getResources().getColor(R.color.white));
            set_up.setImageResource(R.drawable.question_content_setting);
        }

    }

    /**
     * 根据questionIds获取题目列表
     */
    @SuppressLint("CheckResult")
    public void loadQuestions() {
        Map<String, String> params = new HashMap<>();
        params.put("questionIds", questionIds);
        // With no network nothing is requested and no message appears, so the screen stays without
        // pages.
        if (AppUtils.isNetworkAvailable(this)) {
            loadingDialog.show();
            RetrofitClient.getRetrofit()
                    .create(ExamService.class)
                    .getQuestionsByIds(params)
                    .compose(RxSchedulerHepler.handleResult())
                    .subscribeWith(new CommonSubscriber<List<QuestionLib>>() {
                        @Override
                        protected void onFail(String message, int code, boolean isNet) {
                            // Any failure closes the loading dialog, shows a toast and ends the
                            // activity.
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            ToastUtil.show("亲>_<,加载失败！");
                            finish();
                        }

                        @Override
                        protected void onSuccess(List<QuestionLib> questions) {
                            // A null or empty result skips page setup but still closes the dialog.
                            if (questions != null && questions.size() > 0) {
                                questionList = new ArrayList<>();
                                allQuestions = questions;
                                if (allQuestions != null) {
                                    questionList.addAll(allQuestions);
                                    //排序
                                    Collections.sort(questionList, new Comparator() {
                                        @Override
                                        public int compare(Object lhs, Object rhs) {
                                            return compareByType((QuestionLib) lhs, (QuestionLib) rhs);
                                        }

                                        public int compareByType(QuestionLib lhs, QuestionLib rhs) {
                                            return lhs.getQuestionType().getId().compareTo(
                                                    rhs.getQuestionType().getId());
                                        }
                                    });
                                    setupFragments();
                                }
                            }
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                        }
                    });
        }
    }

    /**
     * 设置Fragments
     */
    private void setupFragments() {
        // Removes the stored SaveProblem entry before the pages are built, and again once the
        // first page has been selected.
        UserManager.getInstance().remove("SaveProblem");
        fragments = new ArrayList<>();
        for (int i = 0; i < questionList.size(); i++) {
            // Type id 1 gets a single-choice page, 2 and 4 both use the multiple-choice fragment,
            // 3 true/false, 5 a written answer; any other id gets neither a page nor a label. Each
            // page receives its 1-based number and the total, so the third of 20 gets 3 and 20.
            // Labels end with a comma each: two single-choice questions and one multiple-choice
            // give "单选,单选,多选,".
            if (questionList.get(i).getQuestionType().getId().equals(1)) {
                new QuestionSingleFragment();
                fragments.add(QuestionSingleFragment.newInstance(
                        questionList.get(i), findSavedProblem(i), true, i + 1, questionList.size()));
                questionTypeLabels.append("单选,");
            } else if (questionList.get(i).getQuestionType().getId().equals(2)) {
                questionTypeLabels.append("多选,");
                new QuestionMultipleFragment();
                fragments.add(QuestionMultipleFragment.newInstance(
                        questionList.get(i), findSavedProblem(i), true, i + 1, questionList.size()));
            } else if (questionList.get(i).getQuestionType().getId().equals(3)) {
                new QuestionJudgeFragment();
                fragments.add(QuestionJudgeFragment.newInstance(
                        questionList.get(i), findSavedProblem(i), true, i + 1, questionList.size()));
                questionTypeLabels.append("判断,");
            } else if (questionList.get(i).getQuestionType().getId().equals(4)) {
                new QuestionMultipleFragment();
                fragments.add(QuestionMultipleFragment.newInstance(
                        questionList.get(i), findSavedProblem(i), true, i + 1, questionList.size()));
                questionTypeLabels.append("不定项,");
            } else if (questionList.get(i).getQuestionType().getId().equals(5)) {
                questionTypeLabels.append("简答,");
                new QuestionAnswerFragment();
                fragments.add(QuestionAnswerFragment.newInstance(
                        questionList.get(i), findSavedProblem(i), true, i + 1, questionList.size()));
            }
        }
        //设置PagerAdapter
        pagerAdapter = new QuestionPagerAdapter(getSupportFragmentManager(), vp_groupsViewPager, fragments);
        vp_groupsViewPager.setOnPageChangeListener(pageChangeListener);
        if (questionList != null && questionList.size() > 0) {
            currentQuestionId = questionList.get(0).getId();
        }
        // Attaching the listener does not report the page already on screen, so page 0 is selected
        // by hand to run restoreAnswerState and the last-question check; with a single question,
        // this call already shows the last-question toast.
        pageChangeListener.onPageSelected(0);
        //清空已保存的答题记录
        UserManager.getInstance().remove("SaveProblem");
        //初始化AnswerSheetPopup
        answerSheetPopup = new AnswerSheetPopup(this, questionList, questionTypeLabels.toString(), new AnswerSheetPopup.ClickCallback() {
            @Override
            public void click() {
                showSubmitDialog();
            }
        });

        //初始化SettingPopup
        settingPopup = new SettingPopup(this, new SettingPopup.MoreMenuListener() {
            @Override
            public void onFontSizeChange(int size) {
                // Only the page on screen gets the new size. The night flag passed here is
                // ignored, because a non-zero size takes the font branch.
                applyFragmentState(vp_groupsViewPager.getCurrentItem(), size, false);
            }

            @Override
            public void onFeedback() {
                // Feedback needs a logged-in user; if checkLogin returns false, nothing happens.
                if (!LoginChecker.checkLogin(PracticeDailyAct.this)) {
                    return;
                }
                Intent intent = new Intent(PracticeDailyAct.this, FeedBackAct.class);
                startActivity(intent);
            }

            @Override
            public void onNightModeChanged(boolean isNight) {
                if (isNight) {
                    set_up.setImageResource(R.drawable.question_content_setting_night);
                } else {
                    set_up.setImageResource(R.drawable.question_content_setting);
                }
                // A size of 0 marks a night-mode change, which recolours the bottom bar and the
                // current page.
                applyFragmentState(vp_groupsViewPager.getCurrentItem(), 0, isNight);
            }
        });
    }

    /**
     * 提交答案的dialog
     */
    public void showSubmitDialog() {
        // Three prompts, chosen by counts. With 20 questions and 0 answered, the "no" button sets
        // RESULT_OK and finishes without submitting. With 15 answered, the title reports 5 left
        // and "no" submits. With all 20 answered, a single button submits. If answers outnumber
        // questions, no case matches and nothing is shown.
        int allSize = (questionList != null) ? questionList.size() : 0;
        // Read fresh on every call; submitAnswers sends this same list.
        answeredProblems = UserManager.getInstance().getSaveProblems();
        int answerSize = (answeredProblems != null) ? answeredProblems.size() : 0;
        BasePopupView basePopupView = null;
        if (answerSize == 0) {
            basePopupView = new XPopup.Builder(this)
                    .asCustom(new DefaultDialog(this, new PopViewBean()
                            .setTitle("您一道题都没有做哦！相信自己！")
                            .setBtnYesName("继续做题")
                            .setBtnNoName("下次再说"), new DefaultDialog.DialogListener() {
                        @Override
                        public void onOk() {
                        }

                        @Override
                        public void onCancel() {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }));
        } else if ((allSize - answerSize) > 0) {
            String finishMessage = getString(R.string.mian_finish_job);
            String text = "您还有<font color=\"#f2a501\">" + (allSize - answerSize) + "</font>题没做，是否交卷?";
            basePopupView = new XPopup.Builder(this)
                    .asCustom(new DefaultDialog(this, new PopViewBean()
                            .setTitle(text).setBtnYesName("继续做题")
                            .setBtnNoName(finishMessage), new DefaultDialog.DialogListener() {
                        @Override
                        public void onOk() {

                        }

                        @Override
                        public void onCancel() {
                            submitAnswers();
                        }
                    }));
        } else if ((allSize - answerSize) == 0) {
            String message = getString(R.string.mian_commit_Papers);
            String confirm = getString(R.string.mian_finish_job);
            basePopupView = new XPopup.Builder(this)
                    .asCustom(new DefaultDialog(this, new PopViewBean()
                            .setTitle(message)
                            .setBtnYesName(confirm)
                            .setShowBtnNo(false), new DefaultDialog.DialogListener() {
                        @Override
                        public void onOk() {
                            submitAnswers();
                        }

                        @Override
                        public void onCancel() {

                        }
                    }));
        }
        if (basePopupView != null) {
            basePopupView.show();
        }
    }

    /**
     * 交卷
     */
    public void submitAnswers() {
        // Without a network the submit silently does nothing. A stored test_time of 1,000,000 ms
        // and a submit at 1,125,700 ms give 125 seconds, since integer division drops the
        // remainder, so a retry reports a longer time. A new LoadingDialog replaces the one from
        // initViews.
        if (AppUtils.isNetworkAvailable(this)) {
            loadingDialog = new LoadingDialog(this, getString(R.string.main_finish_job_loading));
            elapsedSeconds = (int) ((System.currentTimeMillis() - SPUtils.getInstance().getLong("test_time")) / 1000);
            loadingDialog.show();
            AppUtils.submitPaper(this, subcourseId, dayId, challId, questionIds, elapsedSeconds + "",
                    true, answeredProblems, new CommonSubscriber<String>() {
                        @Override
                        protected void onFail(String message, int code, boolean isNet) {
                            loadingDialog.dismiss();
                            showRetryDialog();
                        }

                        @Override
                        protected void onSuccess(String message) {
                            loadingDialog.dismiss();
                            // A null or empty reply only closes the dialog. Code 1 opens the score
                            // screen with request code 6, which onActivityResult checks for. Code
                            // 1001 logs in again and then resubmits. Any other code offers a
                            // retry.
                            if (message != null && !message.equals("")) {
                                int code = AppUtils.getResultCode(message);
                                if (code == 1) {
                                    Intent Score = new Intent(PracticeDailyAct.this, MineScoreAct.class);
                                    Score.putExtra("SubId", subcourseId);
                                    Score.putExtra("Message", message);
                                    startActivityForResult(Score, 6);
                                } else if (code == 1001) {
                                    AppUtils.reLogin(PracticeDailyAct.this, new RetryListener() {
                                        @Override
                                        public void onRetry() {
                                            submitAnswers();
                                        }
                                    });
                                } else {
                                    showRetryDialog();
                                }
                            }
                        }
                    });
        }
    }

    private void showRetryDialog() {
        // Not shown once the activity is finishing. Retrying resubmits the same answers; giving up
        // ends the activity.
        if (!this.isFinishing()) {
            new XPopup.Builder(this)
                    .asCustom(new DefaultDialog(this, new PopViewBean()
                            .setTitle(getString(R.string.main_finish_job_again))
                            .setBtnYesName(getString(R.string.main_finish_job))
                            .setBtnNoName(getString(R.string.main_give_up)), new DefaultDialog.DialogListener() {
                        @Override
                        public void onOk() {
                            submitAnswers();
                        }

                        @Override
                        public void onCancel() {
                            finish();
                        }
                    }))
                    .show();
        }
    }

    /**
     * 看卷子
     *
     * @param position 位置
     */
    public void restoreAnswerState(int position) {
        // Outside review mode, page changes leave the fragments untouched. In review, a matching
        // saved answer is copied into the fragment and the fragment is reloaded; the fragment is
        // then set to show results, even when no answer matched.
        if (reviewMode && fragments != null && fragments.size() > position
                && fragments.get(position) != null) {
            if (findSavedProblem(position) != null) {
                fragments.get(position).saveProblem = findSavedProblem(position);
                fragments.get(position).loadData();
            }
            // 显示结果
            fragments.get(position).setUserVisible(reviewMode);
        }
    }

    /**
     * 应用设置
     *
     * @param position 位置
     * @param fontSize 字号，0 表示切换夜间模式
     * @param night    夜间模式
     */
    private void applyFragmentState(int position, int fontSize, boolean night) {
        // The bounds check makes settings do nothing before any fragments exist or for a position
        // past the list.
        if (fragments != null && fragments.size() > position
                && fragments.get(position) != null) {
            // 设置背景颜色
            if (fontSize == 0) {
                if (night) {
                    ll_bottom.setBackgroundColor(getResources().getColor(R.color.text_color_868688));
                } else {
                    ll_bottom.setBackgroundColor(getResources().getColor(R.color.question_subject_toplay));
                }
            }
            BaseQuestionFragment fragment = fragments.get(position);
            // fontSize 0 means a night-mode change: the bottom bar is recoloured and the flag goes
            // to the page. Any other value is a size sent to setFontSize. Only the current page is
            // updated.
            if (fontSize != 0) {
                fragment.setFontSize(fontSize);
            } else {
                fragment.applyNightMode(night);
            }
        }
    }

    /**
     * 找到已保存的题目
     *
     * @param position 位置
     * @return 返回数据
     */
    public SaveProblem findSavedProblem(int position) {
        // Linear scan comparing each SaveProblem's didQuestionId with the id of the question at
        // this position in questionList; the first match wins, and no match gives null. When the
        // list is non-null, position must be a valid index of questionList.
        if (savedProblems == null) {
            return null;
        } else {
            for (SaveProblem problem : savedProblems) {
                if (problem.getDidQuestionId().equals(questionList.get(position).getId())) {
                    return problem;
                }
            }
            return null;
        }
    }

    @OnClick({R.id.rl_back, R.id.tv_test, R.id.tv_answerSheet, R.id.img_setting})
    public void onViewClicked(View view) {
        // The back arrow and the submit button both open the submit dialog; the settings and
        // answer-sheet popups exist only after setupFragments, so before that those taps do
        // nothing.
        switch (view.getId()) {
            case R.id.rl_back:
                showSubmitDialog();
                break;
            case R.id.img_setting:
                if (settingPopup != null) {
                    settingPopup.showAsDropDown(set_up);
                }
                break;
            case R.id.tv_answerSheet:
                if (answerSheetPopup != null) {
                    answerSheetPopup.showAsDropDown(view);
                }
                break;
            case R.id.tv_test:
                // 交卷
                showSubmitDialog();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 6 is the score screen. Result 0 switches to review: answers are reloaded,
        // the submit button is hidden, and the current page is restored, while other pages are
        // restored as they are selected. Any other result, or any other request code, closes the
        // activity. Feedback is opened with startActivity, so it never arrives here.
        if (requestCode == 6 && resultCode == 0) {
            savedProblems = UserManager.getInstance().getSaveProblems();
            tv_parsing.setVisibility(View.INVISIBLE);
            tv_test.setVisibility(View.GONE);
            ll_collectionView.setVisibility(View.INVISIBLE);
            // Replaces the listener set by the bindings, so in review the back arrow closes the
            // screen instead of opening the submit dialog.
            rl_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            reviewMode = true;
            restoreAnswerState(vp_groupsViewPager.getCurrentItem());
        } else {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Outside review, only the id update and the last-page check take effect; with 10
            // questions, selecting position 9 shows the last-question toast.
            restoreAnswerState(position);
            if (questionList != null && questionList.size() > 0) {
                currentQuestionId = questionList.get(position).getId();
            }
            if ((position + 1) == questionList.size()) {
                ToastUtil.show("亲>_<,最后一题了！");
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void nextQuestion(MessageEvent event) {
        // Events run on the main thread; the null check ignores any that arrive while the pager
        // field is null. NEXT_QUESTION moves one page on, which ViewPager clamps at the last page.
        // GO_SPECIFY_QUESTION jumps to the event's index and closes the answer sheet.
        if (vp_groupsViewPager == null) return;
        if (event.getEventType().equals("NEXT_QUESTION")) {
            vp_groupsViewPager.setCurrentItem(vp_groupsViewPager.getCurrentItem() + 1);
        } else if (event.getEventType().equals("GO_SPECIFY_QUESTION")) {
            int position = event.getEventIntValue();
            vp_groupsViewPager.setCurrentItem(position);
            if (answerSheetPopup != null) {
                answerSheetPopup.dismiss();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key asks about submitting only while the submit button is visible; review mode
        // hides it, so back then gets the default handling.
        if (tv_test.getVisibility() == View.VISIBLE && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            showSubmitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
