/*
 * Runs one round of exercise questions in a ViewPager, one question fragment per page, and then
 * submits the recorded answers for scoring. initData reads the intent extras and calls
 * loadQuestions. loadQuestions takes a comma-separated id string from the extras, or builds one
 * from the Filter's maps, then fetches the QuestionLib records from the local DAO or, failing
 * that, from ExamService. setupFragments turns those records into fragments, the answer sheet and
 * the settings popup. Clicks, the back key and the answer sheet all lead to confirmSubmit, then to
 * submitPapers, and finally to the score screen; a canceled return from that screen switches the
 * activity into review mode.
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
import com.greendao.dao.QuestionLibDao;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.taltevan.base.http.CommonSubscriber;
import com.taltevan.base.http.RetrofitClient;
import com.taltevan.base.http.RxSchedulerHepler;
import com.taltevan.base.util.ToastUtil;
import com.taltevan.base.common.BasePresenter;
import com.ralsator.eduol.base.SkinBaseActivity;
import com.ralsator.eduol.R;
import com.ralsator.eduol.api.ExamService;
import com.ralsator.eduol.mvp.RetryListener;
import com.ralsator.eduol.base.BaseQuestionFragment;
import com.ralsator.eduol.entity.course.CourseLevelBean;
import com.ralsator.eduol.entity.event.MessageEvent;
import com.ralsator.eduol.entity.other.PopViewBean;
import com.ralsator.eduol.entity.testbank.Filter;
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
import com.ralsator.eduol.util.ThemeManager;
import com.ralsator.eduol.util.common.AppUtils;
import com.ralsator.eduol.util.common.LoginChecker;
import com.ralsator.eduol.util.data.KeyComparator;
import com.ralsator.eduol.util.user.UserManager;
import com.ralsator.eduol.util.pross.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields below are shared across the load, page, submit and collect steps. questionLibs,
 * fragments and the popups stay empty or null until setupFragments has run.
 */
public class ChapterExercisesAct extends SkinBaseActivity {

    @BindView(R.id.vp_groupsViewPager)
    ViewPager vp_groupsViewPager;
    @BindView(R.id.rl_back)
    View rl_back;
    @BindView(R.id.iv_collection)
    ImageView iv_collection;
    @BindView(R.id.tv_colltxt)
    TextView tv_colltxt;
    @BindView(R.id.tv_parsing)
    TextView tv_parsing;
    @BindView(R.id.img_setting)
    ImageView set_up;
    @BindView(R.id.tv_test)
    TextView tv_test;
    /**
     * Read from the "subCourse" extra and only forwarded to the score screen as an extra.
     */
    private CourseLevelBean.SubCoursesBean subCourse;
    @BindView(R.id.tv_answerSheet)
    TextView tv_answerSheet;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.ll_collectionView)
    View ll_collectionView;


    /**
     * Built in setupFragments and null until then; it is dismissed when a GO_SPECIFY_QUESTION
     * event jumps to a page.
     */
    @SuppressLint("StaticFieldLeak")
    public AnswerSheetPopup answerSheetPopup;
    public SettingPopup settingPopup;
    /**
     * Deserialized from the "SelectMap" extra. It supplies the question maps when no id string is
     * passed, and its getInforprobm() supplies the subcourse id for submitting and collecting. If
     * it is null and no ids were passed, loadQuestions returns with nothing shown.
     */
    private Filter filter;

    /**
     * Pager position i is read as questionLibs.get(i) for the collection icon, currentId and the
     * last-question toast.
     */
    private List<QuestionLib> questionLibs;
    private List<WrongOrColltion> wrongCollections;
    private List<BaseQuestionFragment> fragments;
    private QuestionPagerAdapter pagerAdapter;

    /**
     * Passed to each fragment's setUserVisible when its page is shown. It is toggled by the
     * analysis button and forced to true in review mode.
     */
    private boolean parsingShown = false;
    private int currentId = 0;
    private LoadingDialog loadingDialog;
    /**
     * Comma-separated question ids, each followed by a comma, for example "12,7,". String.split
     * drops the trailing empty piece, so that string gives two ids.
     */
    private String questionIds = "";
    /**
     * Set in initData; submitPapers sends the time since this instant, in whole seconds.
     */
    private long startTime;
    /**
     * A value of -1 selects the branch that removes ids the user already did for the subject; any
     * other value uses the Filter's own did-question ids.
     */
    private int paperStart;
    private int questionType;
    private int questionCount;
    private List<SaveProblem> saveProblems;
    /**
     * Time of the last accepted click, used for the one-second debounce in onViewClicked.
     */
    private long lastClickTime = 0;

    @Override
    protected int getResViewId() {
        return R.layout.eduol_zuodome_groups_new;

    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        loadArguments();
        startTime = System.currentTimeMillis();
        fragments = new ArrayList<>();
        applyTheme();
        loadQuestions();
        SPUtils.getInstance().put("test_time", System.currentTimeMillis());
    }

    private void loadArguments() {
        Bundle bundle = getIntent().getExtras();
        questionCount = bundle.getInt("Zuotinum");
        questionType = bundle.getInt("Txnum");
        filter = (Filter) bundle.getSerializable("SelectMap");
        paperStart = bundle.getInt("PaperStart");
        questionIds = bundle.getString("Questionstr");
        wrongCollections = (List<WrongOrColltion>) bundle.getSerializable("WrongOrColltionList");
        subCourse = (CourseLevelBean.SubCoursesBean) bundle.getSerializable("subCourse");

    }

    private void applyTheme() {
        // tv_test is made visible here, and onKeyDown checks that visibility before turning the
        // back key into a submit prompt.
        tv_test.setVisibility(View.VISIBLE);
        if (ThemeManager.getInstance().isNightMode()) {
            ll_bottom.setBackgroundColor(getResources().getColor(R.color.text_color_868688));
            set_up.setImageResource(R.drawable.question_content_setting_night);
        } else {
            ll_bottom.setBackgroundColor(getResources().getColor(R.color.white));
            set_up.setImageResource(R.drawable.question_content_setting);
        }
    }

    /**
     * 加载题目
     */
    @SuppressLint("CheckResult")
    public void loadQuestions() {
        // Created before any branch, so every later callback can call isShowing or dismiss on it
        // without a null check.
        loadingDialog = new LoadingDialog(this, getString(R.string.mian_out_of_question));
        //本地数据
        if (questionIds.equals("")) {
            if (filter == null) {
                return;
            }
            Map questionMap;
            // questionType picks which Filter map supplies the ids. Values 1 to 5 map to their own
            // getters, and any other value falls back to getSecrenmap.
            switch (questionType) {
                case 1:
                    questionMap = filter.getTidanMap();
                    break;
                case 2:
                    questionMap = filter.getTiduoMap();
                    break;
                case 3:
                    questionMap = filter.getTipanMap();
                    break;
                case 4:
                    questionMap = filter.getTibuMap();
                    break;
                case 5:
                    questionMap = filter.getTijianeMap();
                    break;
                default:
                    questionMap = filter.getSecrenmap();
                    break;
            }
            //模拟考试排除已做的题目
            if (filter.getInforprobm() != null && filter.getInforprobm() != null && paperStart != -1 && filter.getInforprobm().getDidQuestionIds() != null) {
                for (int i = 0; i < filter.getInforprobm().getDidQuestionIds().length; i++) {
                    questionMap.remove(filter.getInforprobm().getDidQuestionIds()[i]);
                }
            } else if (paperStart == -1) {//章节练习排除已经做过的题目
                // The requested count is capped at the map size before excluding done ids. For
                // example, 50 requested from a 30-entry map becomes 30.
                if (questionMap.size() < questionCount) {
                    questionCount = questionMap.size();
                }
                //试做的时候，被过滤了全部题目，此时恢复默认值。
                Map allMap = new HashMap<>();
                String number = UserManager.getInstance().getDidQuestionIds(filter.getSubid());
                if (number != null) {
                    allMap.putAll(questionMap);
                    // Each stored piece is parsed with Integer.valueOf to match the map's keys, so
                    // any piece that is not an integer throws NumberFormatException.
                    String[] array = number.split(",");
                    for (int i = 0; i < array.length; i++) {
                        questionMap.remove(Integer.valueOf(array[i]));
                    }
                    if (questionMap.size() == 0) {
                        UserManager.getInstance().saveDidQuestionIds(filter.getSubid(), null);
                        questionMap = allMap;
                    }
                }
            }
            //按key进行排序
            Map allMap = new TreeMap<>(new KeyComparator(questionMap));
            allMap.putAll(questionMap);

            //根据传过来的数量截取前面的几条
            Iterator it = allMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                questionIds += entry.getKey() + ",";
                if (questionIds.split(",").length == questionCount) {
                    break;
                }
            }
        }

        // "".split(",") returns one empty element, so it is the equals("") check that rejects an
        // empty id string.
        String[] questionIdString = questionIds.split(",");
        if (questionIdString != null && !questionIds.equals("") && questionIdString.length > 0) {
            loadingDialog.show();
            List<Long> list = new ArrayList<>();
            for (String aQuestionIdString : questionIdString) {
                list.add(Long.valueOf(aQuestionIdString));
            }
            // The local database is queried first; the network request is made only when it
            // returns null or an empty list.
            questionLibs = new QuestionLibDao().queryByIds(list);
            if (questionLibs != null && questionLibs.size() > 0) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                setupFragments();
            } else {
                HashMap<String, String> parameter = new HashMap<>();

                // The whole id string, trailing comma included, is sent as a single parameter.
                parameter.put("questionIds", questionIds);

                // Without a network the dialog is just dismissed, and the activity stays open with
                // no pages.
                if (AppUtils.isNetworkAvailable(this) && !questionIds.equals("")) {
                    RetrofitClient.getRetrofit().create(ExamService.class)
                            .getQuestionsByIds(parameter).compose(RxSchedulerHepler.handleResult()).subscribeWith(new CommonSubscriber<List<QuestionLib>>() {
                        @Override
                        protected void onFail(String msg, int code, boolean isNetError) {
                            // The failure path closes the dialog only while the activity still
                            // exists, shows the load-failure toast and closes the screen.
                            if (loadingDialog.isShowing() && !isDestroyed()) {
                                loadingDialog.dismiss();
                            }
                            ToastUtil.show("\u4eb2>_<,\u52a0\u8f7d\u5931\u8d25\uff01");
                            finish();
                        }

                        @Override
                        protected void onSuccess(List<QuestionLib> questionLibs) {
                            // An empty result builds no pages, but the dialog is still dismissed
                            // below.
                            if (questionLibs != null && questionLibs.size() > 0) {
                                ChapterExercisesAct.this.questionLibs = questionLibs;
                                setupFragments();
                            }
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        }
                    });
                } else {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
            }
        } else {
            ToastUtil.show("\u4eb2>_<,\u52a0\u8f7d\u5931\u8d25\uff01");
            finish();
        }
    }

    /**
     * One type label is added per question, in question order, and the joined string is given to
     * the answer sheet.
     */
    private StringBuffer typeNames = new StringBuffer();

    private void setupFragments() {//加载滑动框
        // 清除旧数据
        UserManager.getInstance().remove("SaveProblem");
        for (int i = 0; i < questionLibs.size(); i++) {
            //判断是否收藏了
            if (wrongCollections != null) {
                // A question whose id matches any WrongOrColltion's questionLibId gets
                // collectionState 1, which onPageSelected reads to show the collected icon.
                for (int j = 0; j < wrongCollections.size(); j++) {
                    if (questionLibs.get(i).getId().equals(wrongCollections.get(j).getQuestionLibId())) {
                        questionLibs.get(i).setCollectionState(1);
                    }
                }
            }

            if (questionLibs.get(i).getQuestionType() == null) {
                return;
            }
            // Type ids map to fragments as follows: 1 single, 2 and 4 multiple, 3 judge, 5 answer.
            // Any other id adds neither a fragment nor a label. Each fragment receives its 1-based
            // number and the total count.
            if (questionLibs.get(i).getQuestionType().getId().equals(1)) {//单选题
                fragments.add(QuestionSingleFragment.newInstance(questionLibs.get(i), null, false, i + 1, questionLibs.size()));
                typeNames.append(getString(R.string.main_radio));
            } else if (questionLibs.get(i).getQuestionType().getId().equals(2)) {//多选题
                typeNames.append(getString(R.string.main_multiple_choices));
                fragments.add(QuestionMultipleFragment.newInstance(questionLibs.get(i), null, false, i + 1, questionLibs.size()));
            } else if (questionLibs.get(i).getQuestionType().getId().equals(3)) {//判断题
                fragments.add(QuestionJudgeFragment.newInstance(questionLibs.get(i), null, false, i + 1, questionLibs.size()));
                typeNames.append(getString(R.string.main_judgment));
            } else if (questionLibs.get(i).getQuestionType().getId().equals(4)) {//不定项选择题
                fragments.add(QuestionMultipleFragment.newInstance(questionLibs.get(i), null, false, i + 1, questionLibs.size()));
                typeNames.append(getString(R.string.main_uncertainty));
            } else if (questionLibs.get(i).getQuestionType().getId().equals(5)) {//简答或填空
                typeNames.append(getString(R.string.main_short_answer));
                fragments.add(QuestionAnswerFragment.newInstance(questionLibs.get(i), null, false, i + 1, questionLibs.size()));
            }
        }
        pagerAdapter = new QuestionPagerAdapter(getSupportFragmentManager(), vp_groupsViewPager, fragments);
        vp_groupsViewPager.setOnPageChangeListener(pageChangeListener);
        if (questionLibs != null && questionLibs.size() > 0) {
            currentId = questionLibs.get(0).getId();
        }
        // onPageSelected(0) is called directly, so the collection icon, currentId and the first
        // fragment's analysis state are set for the first page without depending on the pager to
        // report it.
        pageChangeListener.onPageSelected(0);
        vp_groupsViewPager.setCurrentItem(0);

        //答题卡
        answerSheetPopup = new AnswerSheetPopup(this, questionLibs, typeNames.toString(), this::submitFromSheet);
        //设置
        settingPopup = new SettingPopup(this, new SettingPopup.MoreMenuListener() {

            //修改字体
            @Override
            public void onFontSizeChange(int fontSize) {
                updateFragment(vp_groupsViewPager.getCurrentItem(), fontSize, false);
            }

            //反馈
            @Override
            public void onFeedback() {
                if (!LoginChecker.checkLogin(ChapterExercisesAct.this)) {
                    return;
                }
                startActivity(new Intent(ChapterExercisesAct.this, FeedBackAct.class));
            }

            //修改主题
            @Override
            public void onNightModeChanged(boolean isNight) {
                if (isNight) {
                    set_up.setImageResource(R.drawable.question_content_setting_night);
                } else {
                    set_up.setImageResource(R.drawable.question_content_setting);
                }
                updateFragment(vp_groupsViewPager.getCurrentItem(), 0, isNight);
            }
        });

    }

    private void submitFromSheet() {
        confirmSubmit();
    }

    /**
     * 提交试卷
     */
    public void submitPapers() {
        // Without a network nothing is sent: the activity toasts and finishes. With saved answers
        // or questionLibs missing it finishes with RESULT_OK, and with an empty answer list it
        // just finishes.
        if (AppUtils.isNetworkAvailable(this)) {
            // elapsedTime holds the milliseconds since the start instant kept in startTime.
            long elapsedTime = (System.currentTimeMillis() - startTime);
            List<SaveProblem> saveProblems = UserManager.getInstance().getSaveProblems();
            if (saveProblems != null && questionLibs != null) {
                loadingDialog = new LoadingDialog(this, getString(R.string.evaluation_result));
                if (saveProblems.size() > 0) {
                    loadingDialog.show();
                    // getInforprobm() must be non-null here, because it supplies the subcourse id
                    // of the submission.
                    AppUtils.submitPaper(this, 2, filter.getInforprobm().getSubcourseId(),
                            filter.getSubid(), 0, questionIds, (elapsedTime / 1000) + "",
                            true, saveProblems, new CommonSubscriber<String>() {
                                @Override
                                protected void onFail(String msg, int code, boolean isNetError) {
                                    loadingDialog.dismiss();
                                    showSubmitDialog();
                                }

                                @Override
                                protected void onSuccess(String s) {
                                    loadingDialog.dismiss();
                                    if (s != null && !s.equals("")) {
                                        int state = AppUtils.getResultCode(s);
                                        // Result code 1 opens the score screen with request code
                                        // 6, which onActivityResult handles. Code 1001 re-logs in
                                        // and retries the whole submit. Any other code offers the
                                        // retry dialog.
                                        if (state == 1) {
                                            startActivityForResult(new Intent(ChapterExercisesAct.this,
                                                    MineScoreAct.class).putExtra("SubId", filter.getInforprobm().getSubcourseId()).
                                                    putExtra("subCourse", subCourse).putExtra("Message", s), 6);
                                        } else if (state == 1001) {
                                            AppUtils.reLogin(ChapterExercisesAct.this, new RetryListener() {
                                                @Override
                                                public void onRetry() {
                                                    submitPapers();
                                                }
                                            });
                                        } else {
                                            loadingDialog.dismiss();
                                            showSubmitDialog();
                                        }
                                    } else {
                                        // An empty server reply only shows a toast and leaves the
                                        // activity open on the questions.
                                        ToastUtil.show(getString(R.string.submit_papers_error));
                                    }
                                    if (loadingDialog.isShowing()) {
                                        loadingDialog.dismiss();
                                    }
                                }
                            });
                } else {
                    finish();
                }

            } else {
                setResult(RESULT_OK);
                finish();
            }
        } else {
            ToastUtil.show(getString(R.string.not_connect));
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            finish();
        }
    }

    private void showSubmitDialog() {
        // Skipped while finishing, so the dialog is not shown on a closing activity. OK resubmits,
        // and cancel leaves the user on the questions.
        if (!isFinishing()) {
            XPopup.Builder dialog = new XPopup.Builder(this);
            dialog.asCustom(new DefaultDialog(this, new PopViewBean().setTitle(getString(R.string.main_finish_job_again))
                    .setBtnYesName(getString(R.string.main_finish_job)).setBtnNoName(getString(R.string.main_give_up)), new DefaultDialog.DialogListener() {
                @Override
                public void onOk() {
                    submitPapers();
                }

                @Override
                public void onCancel() {

                }
            })).show();
        }
    }


    /**
     * Compares the total number of questions with the number of saved answers to choose a dialog.
     * For example, 10 questions and 7 answers gives 3 unanswered. Continue keeps the user
     * answering, and the other button submits. When every question is answered there is a single
     * submit button.
     */
    public void confirmSubmit() {

        int totalQuestionSize = questionLibs != null ? questionLibs.size() : 0;
        saveProblems = UserManager.getInstance().getSaveProblems();
        int saveProblemSize = saveProblems != null ? saveProblems.size() : 0;

        BasePopupView dialog = null;
        // With nothing answered, the yes button keeps the user here, and the no button ends with
        // RESULT_OK without submitting anything.
        if (saveProblemSize == 0) {

            dialog = new XPopup.Builder(this)
                    .asCustom(new DefaultDialog(this, new PopViewBean().setTitle("\u60a8\u4e00\u9053\u9898\u90fd\u6ca1\u6709\u505a\u54e6\uff01\u76f8\u4fe1\u81ea\u5df1\uff01").setBtnYesName("\u7ee7\u7eed\u505a\u9898").setBtnNoName("\u4e0b\u6b21\u518d\u8bf4"), new DefaultDialog.DialogListener() {
                        @Override
                        public void onOk() {

                        }

                        @Override
                        public void onCancel() {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }));

        } else {
            int dropped = totalQuestionSize - saveProblemSize;
            // The count is inserted inside a font tag so the dialog shows it in a highlight
            // colour.
            if (dropped > 0) {
                dialog = new XPopup.Builder(this)
                        .asCustom(new DefaultDialog(this, new PopViewBean().setTitle("\u60a8\u8fd8\u6709<font color=\"#f2a501\">" + dropped + "</font>\u9898\u6ca1\u505a\uff0c\u662f\u5426\u4ea4\u5377?").setBtnYesName("\u7ee7\u7eed\u505a\u9898").setBtnNoName("\u4ea4\u5377"), new DefaultDialog.DialogListener() {
                            @Override
                            public void onOk() {

                            }

                            @Override
                            public void onCancel() {
                                submitPapers();
                            }
                        }));
            } else if (dropped == 0) {
                dialog = new XPopup.Builder(this)
                        .asCustom(new DefaultDialog(this, new PopViewBean().setTitle(getString(R.string.mian_commit_Papers)).setShowBtnNo(false).setBtnYesName("\u4ea4\u5377"), new DefaultDialog.DialogListener() {
                            @Override
                            public void onOk() {
                                submitPapers();
                            }

                            @Override
                            public void onCancel() {

                            }
                        }));
            }
        }
        // When there are more saved answers than questions, no branch builds a dialog, so nothing
        // is shown.
        if (dialog != null) {
            dialog.show();
        }
    }


    //解答页面监听
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {//解答页面监听
            // The bottom collection views are shared by all pages, so they are reset to the "add"
            // state before the selected question's own state is applied.
            tv_colltxt.setText(getString(R.string.collection_add));
            iv_collection.setBackgroundResource(R.drawable.question_content_collection_new);
            if (questionLibs == null && questionLibs.size() == 0) {
                return;
            }
            if (questionLibs.get(position).getCollectionState() != null && questionLibs.get(position).getCollectionState().equals(1)) {
                iv_collection.setBackgroundResource(R.drawable.question_content_collection_selected);
                tv_colltxt.setText(getString(R.string.collection_cancel));
            }
            if (questionLibs != null && questionLibs.size() > 0) {
                currentId = questionLibs.get(position).getId();
            }
            // The newly shown fragment receives the current analysis toggle, so its analysis
            // matches what the button says.
            notifyFragmentVisible(position);
            // Position plus one equals the size only on the final page, for example position 9 of
            // 10 questions.
            if ((position + 1) == questionLibs.size()) {
                ToastUtil.show(getString(R.string.mian_last_question));
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * 唤醒fragment
     */
    public void notifyFragmentVisible(int position) {
        //解析
        if (fragments != null && fragments.size() > position && fragments.get(position) != null) {
            fragments.get(position).setUserVisible(parsingShown);
        }
    }

    /**
     * 修改fragment的样式
     */
    private void updateFragment(int position, int fontSize, boolean nightMode) {
        if (fragments != null && fragments.size() > position && fragments.get(position) != null) {
            // A fontSize of 0 means a theme change, which also recolours the bottom bar. The day
            // colour here is question_subject_toplay, while applyTheme uses white.
            if (fontSize == 0) {
                if (nightMode) {
                    ll_bottom.setBackgroundColor(getResources().getColor(R.color.text_color_868688));
                } else {
                    ll_bottom.setBackgroundColor(getResources().getColor(R.color.question_subject_toplay));
                }
            }

            BaseQuestionFragment fragment = fragments.get(position);
            // A non-zero size changes only the font; otherwise only the night-mode styling of the
            // fragment is applied.
            if (fontSize != 0) {
                fragment.setFontSize(fontSize);
            } else {
                fragment.applyNightMode(nightMode);
            }
        }
    }


    private int currentPosition;

    @OnClick({R.id.tv_answerSheet, R.id.tv_test, R.id.ll_collectionView, R.id.img_setting, R.id.tv_parsing, R.id.rl_back})
    public void onViewClicked(View view) {
        // Clicks within 1000 ms of the last accepted one are dropped. For example, clicks at 5000
        // and 5800 keep only the first, while one at 6100 is accepted. Dropped clicks do not reset
        // the timer.
        if (System.currentTimeMillis() - lastClickTime <= 1000) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        // currentPosition is a field, and the analysis toggle and collection request read it.
        currentPosition = vp_groupsViewPager.getCurrentItem();
        switch (view.getId()) {
            case R.id.img_setting://设置
                if (settingPopup != null) {
                    settingPopup.showAsDropDown(set_up);
                }
                break;
            case R.id.ll_collectionView:
                if (questionLibs == null || questionLibs.size() <= currentPosition) {
                    return;
                }
                // Disabled until the request ends, to avoid duplicate toggles. Both onFail and the
                // end of onSuccess re-enable it, including after a JSON error, because the catch
                // sits inside onSuccess.
                ll_collectionView.setEnabled(false);
                // The position is captured so that a response arriving after a swipe is checked
                // against the page that was actually collected.
                final int collectPosition = currentPosition;
                QuestionLib library = questionLibs.get(collectPosition);
                AppUtils.collectQuestion(this, library, filter.getInforprobm().getSubcourseId(), 0, new CommonSubscriber<String>() {
                    @Override
                    protected void onFail(String msg, int code, boolean isNetError) {
                        ToastUtil.show(getString(R.string.collection_error));
                        ll_collectionView.setEnabled(true);
                    }

                    @Override
                    protected void onSuccess(String s) {
                        if (s != null && !s.equals("")) {
                            int code = AppUtils.getResultCode(s);
                            if (code == 1) {
                                try {
                                    JSONObject jsonObject = new JSONObject(AppUtils.getResultData(s));
                                    int state = jsonObject.getInt("state");//0:取消，1：收藏
                                    // The state is stored on the QuestionLib itself, so revisiting
                                    // the page shows it through onPageSelected.
                                    library.setCollectionState(state);
                                    // The icon is updated only while the collected page is still shown.
                                    boolean samePage = vp_groupsViewPager.getCurrentItem() == collectPosition;
                                    if (state == 1) {
                                        if (samePage) {
                                            iv_collection.setBackgroundResource(R.drawable.question_content_collection_selected);
                                            tv_colltxt.setText(getString(R.string.collection_cancel));
                                        }
                                        ToastUtil.show(getString(R.string.collection_success));
                                    } else {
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
                                ToastUtil.show(getString(R.string.collection_error));
                            }
                        }
                        ll_collectionView.setEnabled(true);
                    }
                });

                break;
            case R.id.rl_back://退出
                confirmSubmit();
                break;

            case R.id.tv_answerSheet://答题卡
                if (answerSheetPopup != null) {
                    answerSheetPopup.showAsDropDown(view);
                }
                break;
            case R.id.tv_parsing://解析按钮点击事件
                // Only the fragment on screen is updated now; other fragments pick up the toggle
                // when onPageSelected reaches them.
                if (!parsingShown) {
                    tv_parsing.setText(getString(R.string.analysis_close));
                    parsingShown = true;
                } else {
                    tv_parsing.setText(getString(R.string.analysis_look));
                    parsingShown = false;
                }
                notifyFragmentVisible(currentPosition);
                break;
            case R.id.tv_test:
                confirmSubmit();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {//交卷请求
        // A canceled return from the score screen (request 6) switches to review mode. Hiding
        // tv_test stops onKeyDown from intercepting back, the new click listener replaces the
        // ButterKnife one so back simply closes, and analysis is forced on for the current page.
        // Any other result closes the activity.
        if (requestCode == 6 && resultCode == RESULT_CANCELED) {
            tv_parsing.setVisibility(View.INVISIBLE); //隐藏解析按钮
            tv_test.setVisibility(View.GONE);
            ll_collectionView.setVisibility(View.VISIBLE);
            rl_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            parsingShown = true;
            currentPosition = vp_groupsViewPager.getCurrentItem();
            notifyFragmentVisible(currentPosition);
        } else {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 题与题分页滑动或跳转
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void nextQuestion(MessageEvent event) {
        if (vp_groupsViewPager == null) {
            return;
        }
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
        // The back key opens the submit prompt only while tv_test is visible, which stops being
        // true once review mode hides it.
        if (tv_test.getVisibility() == View.VISIBLE && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            confirmSubmit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        // The last loading dialog is dismissed so it does not outlive the activity.
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
