/*
 * Runs a timed mock exam over questions passed in the launching Intent and shows one ViewPager
 * page per question. readIntentExtras loads the paper, questions, earlier answers and collection
 * records. initViews sets up the toolbar for the mode, startCountdown drives the timer, and
 * loadQuestions sorts the questions by type id and builds a fragment for each one plus the answer
 * sheet popup. The submit button, back view, back key, timer end and answer sheet callback all
 * lead to showSubmitDialog, which reads answers from UserManager and may call submitPaper. A
 * successful upload opens the score screen with request code 6, and its result switches the page
 * to analysis, restarts the exam or closes it.
 */
package com.ralsator.eduol.ui.activity.testbank.problem;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.taltevan.base.http.CommonSubscriber;
import com.taltevan.base.util.ToastUtil;
import com.taltevan.base.common.BasePresenter;
import com.ralsator.eduol.base.SkinBaseActivity;
import com.ralsator.eduol.R;
import com.ralsator.eduol.mvp.RetryListener;
import com.ralsator.eduol.base.BaseQuestionFragment;
import com.ralsator.eduol.entity.course.CourseLevelBean;
import com.ralsator.eduol.entity.event.MessageEvent;
import com.ralsator.eduol.entity.other.PopViewBean;
import com.ralsator.eduol.entity.testbank.Paper;
import com.ralsator.eduol.entity.testbank.QuestionLib;
import com.ralsator.eduol.entity.testbank.SaveProblem;
import com.ralsator.eduol.entity.testbank.WrongOrColltion;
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
import com.ralsator.eduol.util.common.AppUtils;
import com.ralsator.eduol.util.common.LoginChecker;
import com.ralsator.eduol.util.user.UserManager;
import com.ralsator.eduol.util.ThemeManager;
import com.ralsator.eduol.util.pross.LoadingDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 模拟考试
 */
public class MockTestAct extends SkinBaseActivity {
    /**
     * Holds the whole seconds still left, as last reported by onTick. showSubmitDialog treats 1 or
     * less as a timeout, and submitPaper subtracts this value from the full duration to get the
     * time used.
     */
    private int elapsedSeconds;// 剩下的秒数
    /**
     * Answers from an earlier attempt, read from the Intent and replaced by UserManager's list
     * when the score screen returns result 0. findSavedProblem matches them to questions by
     * question id.
     */
    private List<SaveProblem> savedProblems;
    /**
     * Sorted in place by question type id in loadQuestions, so page position i reads question i of
     * this list in the listener, refreshAnalysis and the collect click.
     */
    private List<QuestionLib> questionLibs;
    /**
     * Any question whose id equals a record's question lib id starts with collection state 1 in
     * loadQuestions.
     */
    private List<WrongOrColltion> wrongOrCollections;
    private Paper paper;
    private CourseLevelBean.SubCoursesBean subCourse;
    public AnswerSheetPopup answerSheetPopup;
    public SettingPopup settingPopup;
    private LoadingDialog loadingDialog;
    private QuestionPagerAdapter pagerAdapter;
    private List<BaseQuestionFragment> fragments;
    private String questionStr = "";
    /**
     * Static, so one value is shared across instances and outlives the activity. 1 is review mode,
     * with no submit button and fragments built with the answer flag false. 0 is exam mode, where
     * showSubmitDialog builds its dialogs.
     */
    public static int examMode;
    /**
     * Filled from UserManager each time showSubmitDialog runs in exam mode. submitPaper uploads
     * this list, including on the retry and re-login paths.
     */
    private List<SaveProblem> savedAnswers;

    /**
     * 收藏
     */
    @BindView(R.id.iv_collection)
    ImageView iv_collection;
    /**
     * 计时器
     */
    @BindView(R.id.tv_timer)
    TextView tv_timer;
    /**
     * 交卷
     */
    @BindView(R.id.tv_test)
    TextView tv_test;

    /**
     * 收藏
     */
    @BindView(R.id.tv_colltxt)
    TextView tv_colltxt;
    /**
     * 收藏布局
     */
    @BindView(R.id.ll_collectionView)
    LinearLayout ll_collectionView;
    /**
     * 解析
     */
    @BindView(R.id.tv_parsing)
    TextView tv_parsing;
    /**
     * 答题卡
     */
    @BindView(R.id.tv_answerSheet)
    TextView tv_answerSheet;
    /**
     * viewPager
     */
    @BindView(R.id.vp_groupsViewPager)
    ViewPager vp_groupsViewPager;
    /**
     * 返回
     */
    @BindView(R.id.rl_back)
    View rl_back;
    /**
     * 设置
     */
    @BindView(R.id.img_setting)
    ImageView set_up;
    /**
     * 底部背景
     */
    @BindView(R.id.ll_bottom)
    View ll_bottom;

    /**
     * 当前位置
     */
    private int currentIndex;
    /**
     * 监听问题更改 刷新解析
     */
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        // Resets the collection icon and label to the "add" state, then switches them to the
        // selected state only when the question's collection state is exactly 1. After that it
        // refreshes analysis for the new page and shows a toast on the last page. For example,
        // with 50 questions, selecting position 49 shows "50/50" and the last-question toast.
        @Override
        public void onPageSelected(int position) {
            tv_answerSheet.setText((position + 1) + "/" + questionLibs.size());
            tv_colltxt.setText("添加收藏");
            iv_collection.setBackgroundResource(R.drawable.question_content_collection_new);
            if (questionLibs != null && questionLibs.size() > 0) {
                // Keeps currentQuestionId in step with the visible page; loadQuestions sets it to
                // the first question's id.
                currentQuestionId = questionLibs.get(position).getId(); //保存当前问题的id
            }

            if (questionLibs.get(position).getCollectionState() != null && questionLibs.get(position).getCollectionState() == 1) {
                iv_collection.setBackgroundResource(R.drawable.question_content_collection_selected);
                tv_colltxt.setText("取消收藏");
            }

            refreshAnalysis(position);
            if (position + 1 == questionLibs.size()) {
                ToastUtil.show(getString(R.string.mian_last_question));
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    /**
     * Replaced by every startCountdown call and cancelled in onActivityResult and onDestroy.
     */
    private CountDownTimer countDownTimer;
    /**
     * 当前问题的id
     */
    private int currentQuestionId = 0;
    /**
     * Gets one type label per question, in page order, in loadQuestions and is then passed to
     * AnswerSheetPopup. It is emptied first so a retake does not append the labels twice.
     */
    private StringBuffer questionTypes = new StringBuffer();
    /**
     * Turned on by the analysis button or by returning from the score screen with result 0. While
     * it is false, refreshAnalysis returns without touching any fragment.
     */
    private boolean showingAnalysis = false;

    @Override
    protected int getResViewId() {
        return R.layout.eduol_zuodome_groups_new;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    /**
     * Order matters: initViews and startCountdown both read paper and examMode set by
     * readIntentExtras, and loadQuestions dismisses the loading dialog that initViews creates. The
     * start time is saved under "test_time" afterwards.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        readIntentExtras();
        initViews();
        startCountdown();
        loadQuestions();
        //倒计时开始时间
        SPUtils.getInstance().put("test_time", System.currentTimeMillis());
    }

    /**
     * Expects the extras bundle to be present. Every value except "IsAnwer" is read as a
     * Serializable; Bundle.getInt returns 0 for a missing key, which selects exam mode.
     */
    private void readIntentExtras() {
        Bundle mBundle = getIntent().getExtras();
        savedProblems = (List<SaveProblem>) mBundle.getSerializable("SaveProblemList");
        questionLibs = (List<QuestionLib>) mBundle.getSerializable("QuestionLibList");
        wrongOrCollections = (List<WrongOrColltion>) mBundle.getSerializable("WrongOrColltionList");
        paper = (Paper) mBundle.getSerializable("Paper");
        questionStr = (String) mBundle.getSerializable("Questionstr");
        subCourse = (CourseLevelBean.SubCoursesBean) mBundle.getSerializable("subCourse");
        examMode = mBundle.getInt("IsAnwer");
    }

    /**
     * Mode 1 hides the submit button and keeps the analysis button. Any other mode hides the
     * analysis button and keeps submit.
     */
    private void initViews() {
        tv_timer.setVisibility(View.VISIBLE);
        ll_collectionView.setVisibility(View.VISIBLE);
        if (ThemeManager.getInstance().isNightMode()) {
            set_up.setImageResource(R.drawable.question_content_setting_night);
            ll_bottom.setBackgroundColor(getResources().getColor(R.color.text_color_868688));
        } else {
            ll_bottom.setBackgroundColor(getResources().getColor(R.color.white));
            set_up.setImageResource(R.drawable.question_content_setting);
        }

        if (examMode == 1) {
            tv_test.setVisibility(View.GONE);
        } else {
            tv_parsing.setVisibility(View.GONE);
        }

        // The duration is the paper's answer time in minutes, or 120 when it is null. For example,
        // 90 minutes shows 5400 seconds formatted, before the first tick.
        tv_timer.setText(AppUtils.formatSeconds((paper.getAnswerTime() == null ? 120 : paper.getAnswerTime()) * 60));
        // Shown here and dismissed at the end of loadQuestions, once all pages are built.
        loadingDialog = new LoadingDialog(this, getString(R.string.mian_out_of_question));
        loadingDialog.show();

        // Both setting callbacks change only the page currently shown, through applyFragmentMode;
        // pages not shown keep their font size and theme.
        settingPopup = new SettingPopup(this, new SettingPopup.MoreMenuListener() {
            @Override
            public void onFontSizeChange(int fontSize) {
                // Menu selections always pass false, so choosing fontSize 0 takes the night-mode
                // path with nightMode false.
                applyFragmentMode(vp_groupsViewPager.getCurrentItem(), fontSize, false);
            }

            @Override
            public void onFeedback() {
                // Opens feedback only when the login check passes; otherwise it returns without
                // opening anything.
                if (!LoginChecker.checkLogin(MockTestAct.this)) return;
                startActivity(new Intent(MockTestAct.this, FeedBackAct.class));
            }

            @Override
            public void onNightModeChanged(boolean isNight) {
                if (isNight) {
                    set_up.setImageResource(R.drawable.question_content_setting_night);
                } else {
                    set_up.setImageResource(R.drawable.question_content_setting);
                }

                // Passing fontSize 0 selects the night-mode path in applyFragmentMode.
                applyFragmentMode(vp_groupsViewPager.getCurrentItem(), 0, isNight);
            }
        });

    }

    /**
     * Also runs again when the score screen asks for a retake, so it rebuilds the fragment list
     * and the answer sheet from scratch. It removes the "SaveProblem" entry from UserManager both
     * before and after building the pages.
     */
    private void loadQuestions() {

        UserManager.getInstance().remove("SaveProblem");

        fragments = new ArrayList();
        questionTypes.setLength(0);
        if (questionLibs != null) {
            // Sorts ascending by the boxed type id. Collections.sort is stable, so questions of
            // the same type keep their incoming order, and pages come out grouped as type 1, 2, 3
            // and so on.
            Collections.sort(questionLibs, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareQuestionType((QuestionLib) o1, (QuestionLib) o2);
                }

                public int compareQuestionType(QuestionLib q1, QuestionLib q2) {
                    return q1.getQuestionType().getId().compareTo(q2.getQuestionType().getId());
                }
            });
        }

        // For each question, this marks it collected when a record matches, then builds a fragment
        // and appends a label chosen by type id. Only type ids 1 to 5 produce a fragment.
        for (int i = 0; i < questionLibs.size(); i++) {
            if (wrongOrCollections != null && wrongOrCollections.size() > 0) {
                for (int a = 0; a < wrongOrCollections.size(); a++) {
                    if (questionLibs.get(i).getId().equals(wrongOrCollections.get(a).getQuestionLibId())) {
                        questionLibs.get(i).setCollectionState(1);
                    }
                }
            }

            // The answer flag is true in exam mode 0 and false in review mode 1.
            boolean isAnwer = (examMode == 1) ? false : true;

            if (questionLibs.get(i).getQuestionType().getId().equals(1)) {
                // Each fragment gets its question, the earlier answer found by index (or null),
                // the answer flag, its 1-based number and the question total.
                fragments.add(new QuestionSingleFragment().newInstance(questionLibs.get(i), findSavedProblem(i), isAnwer, i + 1, questionLibs.size()));
                questionTypes.append(getString(R.string.main_radio));
            } else if (questionLibs.get(i).getQuestionType().getId().equals(2)) {
                questionTypes.append(getString(R.string.main_multiple_choices));
                fragments.add(new QuestionMultipleFragment().newInstance(questionLibs.get(i), findSavedProblem(i), isAnwer, i + 1, questionLibs.size()));
            } else if (questionLibs.get(i).getQuestionType().getId().equals(3)) {
                fragments.add(new QuestionJudgeFragment().newInstance(questionLibs.get(i), findSavedProblem(i), isAnwer, i + 1, questionLibs.size()));
                questionTypes.append(getString(R.string.main_judgment));
            } else if (questionLibs.get(i).getQuestionType().getId().equals(4)) {
                // Type 4 reuses the multiple-choice fragment but has its own label.
                fragments.add(new QuestionMultipleFragment().newInstance(questionLibs.get(i), findSavedProblem(i), isAnwer, i + 1, questionLibs.size()));
                questionTypes.append(getString(R.string.main_uncertainty));
            } else if (questionLibs.get(i).getQuestionType().getId().equals(5)) {
                questionTypes.append(getString(R.string.main_short_answer));
                fragments.add(new QuestionAnswerFragment().newInstance(questionLibs.get(i), findSavedProblem(i), isAnwer, i + 1, questionLibs.size()));
            }
        }

        // The adapter gets the ViewPager and the new fragment list. Both the listener and the
        // collect click read fragment i as question i.
        pagerAdapter = new QuestionPagerAdapter(getSupportFragmentManager(), vp_groupsViewPager, fragments);
        vp_groupsViewPager.setOnPageChangeListener(pageChangeListener);
        // 保存当前问题的id

        if (questionLibs != null && questionLibs.size() > 0) {
            currentQuestionId = questionLibs.get(0).getId();
        }

        loadingDialog.dismiss();

        UserManager.getInstance().remove("SaveProblem");

        if (examMode == 1) {
            // In review mode the answer sheet gets no callback. In exam mode its callback opens
            // the submit dialog.
            answerSheetPopup = new AnswerSheetPopup(this, questionLibs, questionTypes.toString(), null);
        } else {
            answerSheetPopup = new AnswerSheetPopup(this, questionLibs, questionTypes.toString(), new AnswerSheetPopup.ClickCallback() {
                @Override
                public void click() {
                    showSubmitDialog();
                }
            });
        }

        // Applies the analysis state to the first page, which no page change has selected yet.
        refreshAnalysis(0);
    }

    /**
     * fontSize 0 is the night-mode path: it repaints the bottom bar and passes the flag to
     * applyNightMode. Any other value goes to setFontSize. Returns when currentItem has no page.
     */
    private void applyFragmentMode(int currentItem, int fontSize, boolean nightMode) {

        // Returns when loadQuestions has not built the list yet, or when currentItem is past its
        // end.
        if (fragments == null || fragments.size() <= currentItem || fragments.get(currentItem) == null)
            return;

        if (fontSize == 0) {
            if (nightMode) {
                ll_bottom.setBackgroundColor(getResources().getColor(R.color.text_color_868688));
            } else {
                ll_bottom.setBackgroundColor(getResources().getColor(R.color.question_subject_toplay));
            }
        }

        if (fontSize != 0) {
            fragments.get(currentItem).setFontSize(fontSize);
        } else {
            fragments.get(currentItem).applyNightMode(nightMode);
        }

    }

    /**
     * 开启倒计时
     */
    public void startCountdown() {
        // The countdown length is minutes × 60 × 1000 ms with a tick every 1000 ms. When answer
        // time is null this is 7,200,000 ms.
        countDownTimer = new CountDownTimer((paper.getAnswerTime() == null ? 120 : paper.getAnswerTime()) * 60 * 1000, 1000) {
            @Override
            public void onTick(long l) {
                // The cast applies to l before the division. For durations within int range it
                // gives whole seconds left; for example, 5,400,999 ms stores 5400.
                elapsedSeconds = (int) l / 1000;
                tv_timer.setText(AppUtils.formatSeconds(elapsedSeconds));
            }

            @Override
            public void onFinish() {
                // When the timer ends, the submit dialog opens with whatever remaining value the
                // last tick stored.
                showSubmitDialog();
            }
        };
        countDownTimer.start();
    }

    /**
     * 显示交卷对话框
     */
    public void showSubmitDialog() {
        // Exam mode builds one of several dialogs from the timeout check and the answered count.
        // Review mode just closes the activity. The answered count is the size of the saved-answer
        // list; for example, 50 questions with 30 saved answers leaves 20.
        if (examMode == 0) {
            int allCount = questionLibs.size();
            savedAnswers = UserManager.getInstance().getSaveProblems();
            int finishSize = (savedAnswers != null) ? savedAnswers.size() : 0;

            BasePopupView mPopView = null;
            // The timeout branch runs only when the stored remaining value is 1 or less. onTick
            // truncates to whole seconds, so any tick under 2000 ms left stores 1 or 0. Any
            // other value, including a manual submit, takes the normal path.
            if (elapsedSeconds <= 1) {
                //时间到
                String title = getString(R.string.mian_test_time_over1) + finishSize + getString(R.string.mian_test_time_over2) + (allCount - finishSize) + getString(R.string.mian_test_time_over3) + allCount + getString(R.string.mian_test_time_over4);
                String submitText = getString(R.string.mian_finish_job);
                // Timeout with nothing answered: the yes button starts a new full countdown, and
                // the no button closes the page without uploading.
                if (finishSize == 0) {
                    String btn_retry = getString(R.string.mian_test_again);
                    String giveUpText = getString(R.string.mian_test_giveup);

                    mPopView = new XPopup.Builder(this).asCustom(new DefaultDialog(this, new PopViewBean().setTitle(title).setBtnYesName(btn_retry).setBtnNoName(giveUpText), new DefaultDialog.DialogListener() {
                        @Override
                        public void onOk() {
                            //继续做题
                            startCountdown();
                        }

                        @Override
                        public void onCancel() {
                            //取消，退出页面
                            finish();
                        }
                    }));
                } else {
                    // Timeout with some answers: there is only a submit button and no second
                    // button, so the dialog offers no way to keep answering.
                    mPopView = new XPopup.Builder(this).asCustom(new DefaultDialog(this, new PopViewBean().setTitle(title).setBtnYesName(submitText).setShowBtnNo(false), new DefaultDialog.DialogListener() {
                        @Override
                        public void onOk() {
                            submitPaper();
                        }

                        @Override
                        public void onCancel() {
                        }
                    }));
                }
            } else {
                //正常情况下,交卷
                if (finishSize == 0) {
                    // Normal submit with nothing answered: yes just dismisses so the user keeps
                    // answering, and no closes the page without uploading.
                    String title = getString(R.string.mian_test_believe);
                    String submitText = getString(R.string.mian_test_next);
                    String continueText = getString(R.string.mian_test_carryon);

                    mPopView = new XPopup.Builder(this).asCustom(new DefaultDialog(this, new PopViewBean().setTitle(title).setBtnYesName(continueText).setBtnNoName(submitText), new DefaultDialog.DialogListener() {
                        @Override
                        public void onCancel() {
                            //退出
                            finish();
                        }

                        @Override
                        public void onOk() {
                            //继续做题
                        }
                    }));
                } else {
                    // For example, 50 questions with 48 saved answers gives 2, which is shown in
                    // orange inside the HTML title. A negative count matches neither branch, so no
                    // dialog is built.
                    int notFinishSize = allCount - finishSize;
                    if (notFinishSize > 0) {
                        //还有题没做
                        String submitText = getString(R.string.mian_finish_job);
                        String continueText = getString(R.string.mian_test_carryon);
                        String title = "您还有<font color=\"#f2a501\">" + notFinishSize + "</font>题没做，是否交卷?";

                        // Here the cancel callback submits and ok continues, so the button roles
                        // are reversed compared with the all-answered dialog.
                        mPopView = new XPopup.Builder(this).asCustom(new DefaultDialog(this, new PopViewBean().setTitle(title).setBtnYesName(continueText).setBtnNoName(submitText), new DefaultDialog.DialogListener() {
                            @Override
                            public void onCancel() {
                                //提交试卷
                                submitPaper();
                            }

                            @Override
                            public void onOk() {
                                //取消继续做题
                            }
                        }));
                    } else if (notFinishSize == 0) {
                        // All questions answered: a single submit button that calls submitPaper.
                        String title = getString(R.string.mian_commit_Papers);
                        String submitText = getString(R.string.mian_finish_job);

                        mPopView = new XPopup.Builder(this).asCustom(new DefaultDialog(this, new PopViewBean().setTitle(title).setBtnYesName(submitText).setShowBtnNo(false), new DefaultDialog.DialogListener() {
                            @Override
                            public void onOk() {
                                submitPaper();
                            }

                            @Override
                            public void onCancel() {
                            }
                        }));
                    }
                }
            }

            // Shows the dialog only when one was built and the activity is not already finishing.
            if (!isFinishing() && mPopView != null) {
                mPopView.show();
            }
        } else {
            finish();
        }
    }

    /**
     * Uploads only when the network is available and the mode is 0. Otherwise it shows the
     * not-connected toast and closes any open loading dialog. The time used is the full seconds
     * minus the seconds left; for example, 7200 − 5400 sends "1800".
     */
    public void submitPaper() {
        if (AppUtils.isNetworkAvailable(this) && examMode == 0) {
            loadingDialog = new LoadingDialog(this, getString(R.string.main_finish_job_loading));
            loadingDialog.show();
            AppUtils.submitPaper(this, 3, paper.getSubCourseId(), 0, paper.getId(), questionStr,
                    ((paper.getAnswerTime() == null ? 120 : paper.getAnswerTime()) * 60 - elapsedSeconds) + "",
                    true, savedAnswers, new CommonSubscriber<String>() {
                        @Override
                        protected void onSuccess(String s) {
                            // Every success path dismisses the loading dialog before acting on the
                            // response. An empty or null body offers a retry.
                            if (loadingDialog.isShowing())
                                loadingDialog.dismiss();
                            if (s == null || s.equals("")) {
                                if (loadingDialog.isShowing())
                                    loadingDialog.dismiss();

                                showRetrySubmitDialog();
                            } else {
                                // Code 1 opens the score screen for request 6 with the raw
                                // response and paper details. Code 1001 re-logs in and resubmits
                                // through the retry listener. Any other code offers a retry.
                                int code = AppUtils.getResultCode(s);
                                if (code == 1) {
                                    startActivityForResult(new Intent(MockTestAct.this, MineScoreAct.class)
                                            .putExtra("Message", s)
                                            .putExtra("SubId", paper.getSubCourseId())
                                            .putExtra("tryagain", 1)
                                            .putExtra("subCourse", subCourse)
                                            .putExtra("PaperId", paper.getId()), 6);
                                } else if (code == 1001) {
                                    AppUtils.reLogin(MockTestAct.this, new RetryListener() {
                                        @Override
                                        public void onRetry() {
                                            submitPaper();
                                        }
                                    });
                                } else {
                                    loadingDialog.dismiss();
                                    showRetrySubmitDialog();
                                }
                            }
                        }

                        @Override
                        protected void onFail(String e, int errorCode, boolean isNetworkError) {
                            // Any failure, network or not, closes the loading dialog and offers a
                            // retry.
                            loadingDialog.dismiss();
                            showRetrySubmitDialog();
                        }
                    });
        } else {
            ToastUtil.show(getString(R.string.not_connect));
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * 提交试卷失败提醒
     */
    private void showRetrySubmitDialog() {
        // Skipped while the activity is finishing. Ok resubmits with the same saved answers, and
        // cancel closes the page without submitting.
        if (isFinishing()) return;
        new XPopup.Builder(this).asCustom(new DefaultDialog(this, new PopViewBean().setTitle(getString(R.string.main_finish_job_again)).setBtnYesName(getString(R.string.main_finish_job)).setBtnNoName(getString(R.string.main_give_up)), new DefaultDialog.DialogListener() {
            @Override
            public void onOk() {
                //提交试卷
                submitPaper();
            }

            @Override
            public void onCancel() {
                finish();
            }
        })).show();
    }

    /**
     * Past the guard showingAnalysis is true, so setUserVisible always receives true here. When an
     * earlier answer exists for the question, the method puts it into the fragment and reloads the
     * fragment before showing it.
     */
    public void refreshAnalysis(int index) {
        if (!showingAnalysis || fragments == null || fragments.size() <= index || fragments.get(index) == null)
            return;

        // Each findSavedProblem call is a linear scan, and it runs twice for the same index here.
        if (findSavedProblem(index) != null) {
            fragments.get(index).saveProblem = findSavedProblem(index);
            fragments.get(index).loadData();
        }
        fragments.get(index).setUserVisible(showingAnalysis);
    }

    /**
     * Returns the first earlier answer whose question id equals the question at index, or null
     * when there is no list or no match. The index must be valid for questionLibs.
     */
    public SaveProblem findSavedProblem(int index) {
        if (savedProblems == null) return null;
        for (SaveProblem saveProblem : savedProblems) {
            if (saveProblem.getDidQuestionId().equals(questionLibs.get(index).getId()))
                return saveProblem;
        }
        return null;
    }

    /**
     * 答题结束后，分析界面来的页面逻辑
     * <p>
     * RESULT_CODE==0 从分数界面来
     * RESULT_CODE==10 返回重做
     * RESULT_CODE==其他情况 直接finish()
     *
     * @param requestCode REQUEST_CODE
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 6 comes from the score screen. Result 0 switches to analysis mode, 10 restarts
        // the exam, and any other result closes this page.
        if (requestCode == 6) {
            if (resultCode == 0) {
                //从分析页面返回
                countDownTimer.cancel();
                // Hiding the submit button also stops onKeyDown from intercepting the back key, so
                // from now on back behaves normally.
                tv_test.setVisibility(View.GONE);
                savedProblems = UserManager.getInstance().getSaveProblems();
                tv_timer.setVisibility(View.GONE);
                ll_collectionView.setVisibility(View.VISIBLE);
                // The back view now closes the page directly instead of opening the submit dialog.
                rl_back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
                showingAnalysis = true;
                refreshAnalysis(vp_groupsViewPager.getCurrentItem());
            } else if (resultCode == 10) {
                //重做
                loadQuestions();
                // After a retake rebuilds the pages, the timer text resets to the full duration
                // (7200 s when answer time is null) and the countdown starts again from there.
                tv_timer.setText(AppUtils.formatSeconds((paper.getAnswerTime() == null ? 120 : paper.getAnswerTime()) * 60));
                // The old timer is cancelled before a new one starts, so two timers never update
                // the text together.
                countDownTimer.cancel();
                startCountdown();
            } else {
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 下一题
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void nextQuestion(MessageEvent event) {
        // Runs on the main thread. "NEXT_QUESTION" moves forward one page, and ViewPager clamps
        // the index at the last page. "GO_SPECIFY_QUESTION" jumps to the index carried by the
        // event and closes the answer sheet.
        if (vp_groupsViewPager == null) return;
        if (event.getEventType().equals("NEXT_QUESTION")) {
            vp_groupsViewPager.setCurrentItem(vp_groupsViewPager.getCurrentItem() + 1);
        } else if (event.getEventType().equals("GO_SPECIFY_QUESTION")) {
            int index = event.getEventIntValue();
            vp_groupsViewPager.setCurrentItem(index);
            if (answerSheetPopup != null)
                answerSheetPopup.dismiss();
        }
    }

    @OnClick({R.id.tv_test, R.id.tv_parsing, R.id.ll_collectionView, R.id.rl_back, R.id.tv_answerSheet, R.id.img_setting})
    public void onViewClicked(View view) {
        // Takes the current page once per click, before the switch, for use in both the analysis
        // and collect cases.
        currentIndex = vp_groupsViewPager.getCurrentItem();
        switch (view.getId()) {
            case R.id.tv_test:
                showSubmitDialog();
                break;
            case R.id.tv_parsing:
                // Toggles the button label and the flag, then refreshes the current page. When the
                // flag turns off, refreshAnalysis returns at its guard.
                if (!showingAnalysis) {
                    tv_parsing.setText(getString(R.string.analysis_close));
                    showingAnalysis = true;
                } else {
                    tv_parsing.setText(getString(R.string.analysis_look));
                    showingAnalysis = false;
                }
                refreshAnalysis(currentIndex);
                break;
            case R.id.ll_collectionView:
                // Does nothing when the index has no question or the paper has no sub course id.
                if (questionLibs == null || questionLibs.size() <= currentIndex || paper == null || paper.getSubCourseId() == null)
                    break;

                // The callback writes the new state to questionLibs at the index clicked, and
                // updates the icon only while that page is still shown.
                final int collectIndex = currentIndex;
                AppUtils.collectQuestion(this, questionLibs.get(collectIndex), paper.getSubCourseId(), paper.getId(), new CommonSubscriber<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        if (s == null || s.equals(""))
                            return;
                        int code = AppUtils.getResultCode(s);
                        if (code == 1) {
                            try {
                                // Reads "state" from the result data. A value of 1 means collected
                                // and anything else means not collected. A JSON error is printed
                                // and the question and icon stay unchanged.
                                JSONObject obj = new JSONObject(AppUtils.getResultData(s));
                                int collectionState = obj.getInt("state");
                                questionLibs.get(collectIndex).setCollectionState(collectionState);
                                boolean samePage = vp_groupsViewPager.getCurrentItem() == collectIndex;
                                if (collectionState == 1) {
                                    //添加收藏成功
                                    if (samePage) {
                                        iv_collection.setBackgroundResource(R.drawable.question_content_collection_selected);
                                        tv_colltxt.setText(getString(R.string.collection_cancel));
                                    }
                                    ToastUtil.show(getString(R.string.collection_success));
                                } else {
                                    //取消收藏
                                    if (samePage) {
                                        iv_collection.setBackgroundResource(R.drawable.question_content_collection_new);
                                        tv_colltxt.setText(getString(R.string.collection_add));
                                    }
                                    ToastUtil.show(getString(R.string.cancel_success));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // A non-1 result code and a failed request both show the same
                            // collection error toast.
                            ToastUtil.show(getString(R.string.collection_error));
                        }
                    }

                    @Override
                    protected void onFail(String e, int errorCode, boolean isNetworkError) {
                        ToastUtil.show(getString(R.string.collection_error));
                    }
                });

                break;
            case R.id.rl_back:
                // In exam mode the back view asks before leaving; after result 0 its listener is
                // replaced to close the page directly.
                showSubmitDialog();
                break;
            case R.id.tv_answerSheet:
                if (answerSheetPopup != null)
                    answerSheetPopup.showAsDropDown(view);
                break;
            case R.id.img_setting:
                if (settingPopup != null)
                    settingPopup.showAsDropDown(set_up);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Intercepts the back key only while the submit button is visible, which means exam mode
        // before analysis. Review mode hides the button in initViews, so there the key goes to the
        // superclass.
        if (tv_test.getVisibility() == View.VISIBLE) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                showSubmitDialog();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the activity closes an open answer sheet; the method always
        // reports the event as handled.
        if (answerSheetPopup != null && answerSheetPopup.isShowing()) {
            answerSheetPopup.setFocusable(false);
            answerSheetPopup.dismiss();
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels and clears the timer so no tick or finish callback updates views after
        // destruction.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

}
