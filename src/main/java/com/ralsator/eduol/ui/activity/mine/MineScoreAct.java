/*
 * Shows the result report after a practice or exam run and lets the user choose what to do next.
 * initData reads intent extras and a report JSON string, takes either the exam score (when a paper
 * id is present) or the correct rate, plus the question counts, and then hands the report to
 * parseReport. parseReport merges the new combined score into the stored user, fills the views
 * through showResult, and asks the presenter for expert advice, which comes back through
 * showExpertsSuggest and replaces the default advice text. A LoadSir loading state covers ll_view
 * and is only cleared at the end of parseReport, so if no report string arrives the loading view
 * stays. Each exit path sets a result code before finishing so the caller can react: 1 for back, 0
 * to view answers, 10 to practise again.
 */
package com.ralsator.eduol.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.githang.statusbar.StatusBarCompat;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.lxj.xpopup.XPopup;
import com.taltevan.base.common.BaseActivity;
import com.taltevan.base.common.BasePresenter;
import com.taltevan.base.sample.loadsir.LoadingCallback;
import com.ralsator.eduol.R;
import com.ralsator.eduol.mvp.presenter.CourseListPresenter;
import com.ralsator.eduol.mvp.view.CourseListView;
import com.ralsator.eduol.entity.User;
import com.ralsator.eduol.entity.course.Course;
import com.ralsator.eduol.entity.course.CourseLevelBean;
import com.ralsator.eduol.entity.event.MessageEvent;
import com.ralsator.eduol.entity.mine.UserColligationScore;
import com.ralsator.eduol.entity.testbank.ExpertsSuggest;
import com.ralsator.eduol.entity.testbank.Paper;
import com.ralsator.eduol.entity.testbank.PaperRepot;
import com.ralsator.eduol.entity.testbank.QuestionLib;
import com.ralsator.eduol.entity.testbank.SaveProblem;
import com.ralsator.eduol.entity.testbank.WrongOrColltion;
import com.ralsator.eduol.ui.activity.home.SelectCourseCenterAct;
import com.ralsator.eduol.ui.activity.testbank.MineWrongListAct;
import com.ralsator.eduol.ui.dialog.WechatDialog;
import com.ralsator.eduol.ui.dialog.SharePopup;
import com.ralsator.eduol.util.common.AppUtils;
import com.ralsator.eduol.util.stat.StatHelper;
import com.ralsator.eduol.util.ListUtils;
import com.ralsator.eduol.util.JsonUtil;
import com.ralsator.eduol.util.user.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MineScoreAct extends BaseActivity implements CourseListView {


    @BindView(R.id.itl_back)
    TextView itlBack;
    @BindView(R.id.itl_show)
    TextView itlShow;
    @BindView(R.id.intell_layout)
    RelativeLayout intellLayout;
    @BindView(R.id.ll_view)
    LinearLayout ll_view;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_exercise_time)
    TextView tvExerciseTime;
    @BindView(R.id.tv_wrong_num)
    TextView tvWrongNum;
    @BindView(R.id.tv_index_num)
    TextView tvIndexNum;
    @BindView(R.id.tv_look_answer)
    TextView tvLookAnswer;
    @BindView(R.id.ll_look_wrong_list)
    LinearLayout llLookWrongList;
    @BindView(R.id.ll_test_agan)
    LinearLayout llTestAgan;
    @BindView(R.id.ll_customs_courses)
    LinearLayout llCustomsCourses;
    @BindView(R.id.itl_advice)
    TextView itlAdvice;
    @BindView(R.id.view_want_teacher)
    View viewWantTeacher;
    @BindView(R.id.splash_root)
    LinearLayout splashRoot;//引导页

    private List<Course> courseChapters;
    private List<ExpertsSuggest> expertsSuggests;
    private PaperRepot paperReport;
    private UserColligationScore colligationScore;
    private List<WrongOrColltion> wrongCollections;
    private List<SaveProblem> saveProblems;
    private List<QuestionLib> questionLibs;
    private Paper paper;
    private SharePopup shareDialog;

    /**
     * -1 means "no exam score". It is only overwritten when the intent carried a nonzero PaperId,
     * and any other value switches doTypeId to 3.
     */
    private Integer examScore = -1;
    private Integer correctRate = 0;
    /**
     * A nonzero value is what lets parseReport write the new combined score into the saved user.
     */
    private int reportId = 0;
    /**
     * Sent as doTypeId in the advice request: 1 for a practice report, 3 once an exam score has
     * been read.
     */
    private int doTypeId = 1;
    /**
     * Read from the report's didQuestionIds field as an int, and used as the answered count for
     * accuracy, wrong count and stats.
     */
    private int didQuestionCount = 0;

    private int correctCount = 0; //正确的题数量

    /**
     * Read from the report's selectedQuestionIds field.
     */
    private int selectedQuestionCount = 0;

    /**
     * Taken from the parsed combined score, then truncated to an int when sent in the advice
     * request.
     */
    private double finalScore = 0;

    private Map<String, String> requestParams = null;
    private int subId; //章节id
    private String reportJson; //报告json
    private String exerciseTime; //考试时间
    private int paperId; //试卷id
    private String questionStr = "";
    private CourseLevelBean.SubCoursesBean subCourse;
    private LoadService loadService;
    /**
     * Any nonzero value shows the retry button, but only exactly 1 also loads the question lists
     * from the intent.
     */
    private int tryAgain;

    @Override
    protected BasePresenter getPresenter() {
        return createPresenter();
    }

    @Override
    protected int getResViewId() {
        return R.layout.mine_grades_activity;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.text_color_f0f2f7));
        // The reload listener only shows the loading callback again and requests nothing.
        loadService = LoadSir.getDefault().register(ll_view, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadService.showCallback(LoadingCallback.class);
            }
        });
        loadService.showCallback(LoadingCallback.class);
        subId = getIntent().getIntExtra("SubId", 0);
        reportJson = getIntent().getStringExtra("Message");
        paperId = getIntent().getIntExtra("PaperId", 0);
        tryAgain = getIntent().getIntExtra("tryagain", 0);

        subCourse = (CourseLevelBean.SubCoursesBean) getIntent().getSerializableExtra("subCourse");
        // With tryagain = 2, for example, the retry button is visible but the question lists below
        // stay null.
        llTestAgan.setVisibility(tryAgain == 0 ? View.GONE : View.VISIBLE);
        if (tryAgain == 1) {
            saveProblems = (List<SaveProblem>) getIntent().getSerializableExtra("SaveProblemList");
            questionLibs = (List<QuestionLib>) getIntent().getSerializableExtra("QuestionLibList");
            wrongCollections = (List<WrongOrColltion>) getIntent().getSerializableExtra("WrongOrColltionList");
            paper = (Paper) getIntent().getSerializableExtra("Paper");
            questionStr = (String) getIntent().getSerializableExtra("Questionstr");
        }
        // Elapsed time runs from the start time saved under "test_time" in SPUtils to now.
        exerciseTime = ListUtils.formatDuration(SPUtils.getInstance().getLong("test_time"), System.currentTimeMillis()); //考试时间
        if (reportJson != null) {
            //分数及正确率
            try {
                // Only the result-data part of the report is parsed, both here and in parseReport.
                JSONObject reportobj = new JSONObject(AppUtils.getResultData(reportJson));
                // A nonzero paper id marks an exam: the score is read and correctRate keeps its
                // default 0. Otherwise the correct rate is read and examScore stays -1.
                if (paperId != 0) {
                    examScore = reportobj.getInt("examScore");
                } else {
                    correctRate = reportobj.getInt("correctRate");
                }
                reportId = reportobj.getInt("reportId");
                selectedQuestionCount = reportobj.getInt("selectedQuestionIds");
                didQuestionCount = reportobj.getInt("didQuestionIds");
                correctCount = reportobj.getInt("answerCorrectNum");
                // Example: PaperId 5 and examScore 80 give doTypeId 3. PaperId 0 leaves examScore
                // at -1, so doTypeId stays 1.
                if (examScore != -1) {
                    doTypeId = 3;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (!ListUtils.isEmpty(reportJson)) {
                parseReport(AppUtils.getResultData(reportJson));
            }
        }
        // Tells subscribers of "REFRESH_MY" to refresh, whether or not a report was present.
        EventBus.getDefault().post(new MessageEvent("REFRESH_MY"));
    }

    protected CourseListPresenter createPresenter() {
        return new CourseListPresenter(this);
    }

    @OnClick({R.id.itl_back, R.id.itl_show, R.id.tv_look_answer, R.id.ll_look_wrong_list, R.id.ll_test_agan, R.id.ll_customs_courses, R.id.view_want_teacher})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.itl_back:
                // Result code 1 is also set by the back key in dispatchKeyEvent.
                setResult(1);
                finish();
                break;
            case R.id.itl_show: //分享
                // shareDialog is created in showResult, or here if no report has been shown.
                if (shareDialog == null) {
                    shareDialog = new SharePopup(this, 1);
                }
                shareDialog.showShare(view, "", "", "",
                        "", getString(R.string.hd_share_type));
                break;
            case R.id.tv_look_answer: //查看解析
                // Result code 0 returns to the caller to show the answer explanations.
                setResult(0);
                finish();
                break;
            case R.id.ll_look_wrong_list: //查看错题列表

                // The sync event is posted before the wrong-question list opens, and that list
                // gets the same sub course from the intent.
                EventBus.getDefault().post(new MessageEvent("SYNC_TESTBANK")); //同步question服务器数据
                startActivity(new Intent(this, MineWrongListAct.class)
                        .putExtra("subCourse", subCourse));
                break;

            case R.id.ll_test_agan: // 再练一次
                // Result code 10 asks the caller to run the exercise again.
                setResult(10);
                finish();
                break;
            case R.id.ll_customs_courses: //我要学习
                startActivity(new Intent(this, SelectCourseCenterAct.class)
                );
                break;
            case R.id.view_want_teacher:// “老师微信” 点击

                // WechatDialog type 1 is used here, while the about screen uses type 2.
                new XPopup.Builder(this)
                        .asCustom(new WechatDialog(mContext, 1))
                        .show();
                break;
        }

    }

    /**
     * Takes the result-data JSON string and reads three parts from it: the chapters array, the
     * paper object and the combined score object. It then fills the screen and requests advice,
     * and must run after initData has set reportId, the counts and doTypeId.
     */
    public void parseReport(String message_report) {
        courseChapters = JsonUtil.parseCourses(AppUtils.getJsonArray(message_report, "chapters"),false);
        paperReport = JsonUtil.parsePaperReport(AppUtils.getJsonObject(message_report, "paper"));
        colligationScore = JsonUtil.parseColligationScore(AppUtils.getJsonObject(message_report, "userColligationScore"));
        if (colligationScore != null) {
            finalScore = colligationScore.getFinalColligationScore();
            // The merged list puts the new score first, then every stored score whose sub course
            // differs. Example: stored [A(sub 1), B(sub 2)] and new C(sub 2) give [C, A], so C
            // replaces B.
            if (reportId != 0) {
                User user_Session = UserManager.getInstance().getUser();
                List<UserColligationScore> listUser = new ArrayList<UserColligationScore>();
                listUser.add(colligationScore);
                if (user_Session != null) {
                    for (UserColligationScore userColligationScore : user_Session.getUserColligationScores()) {
                        // Sub course ids are compared with equals, as objects, not by reference.
                        if (!userColligationScore.getSubcourseId().equals(colligationScore
                                .getSubcourseId())) {
                            listUser.add(userColligationScore);
                        }
                    }
                }
                if(user_Session != null && listUser.size() > 0){
                    user_Session.setUserColligationScores(listUser);
                }
                UserManager.getInstance().saveUser(user_Session);
            }
        }
        // The views are filled before advice is requested, so the default advice text shows until
        // a reply replaces it.
        showResult();
        requestSuggestions();
        loadService.showSuccess();

    }

    public void showResult() {

        // Exam scores above 100 are clamped to 100, and -1 is left as is.
        if (examScore != null && examScore != -1) {
            if (examScore > 100) {
                examScore = 100;
            }
        }
        String score;
        if (correctRate == null) {
            score = correctCount / didQuestionCount + "";
        } else {
            score = (correctRate == null ? 0
                    : correctRate) + "";
        }

        tvExerciseTime.setText(exerciseTime);
        tvIndexNum.setText(didQuestionCount + "");
        // The accuracy text comes from the answered and correct counts. Its last character is
        // drawn at 15dp and dropped from the value passed to StatHelper.
        String scored = AppUtils.getAccuracy(didQuestionCount, correctCount);
        SpannableString spannableString = new SpannableString(scored);
        spannableString.setSpan(new AbsoluteSizeSpan(15, true), scored.length() - 1, scored
                .length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvScore.setText(spannableString);
        // A negative difference shows as "0" on screen, but the raw difference still goes to
        // StatHelper.
        int num_wrong = (didQuestionCount - correctCount);
        tvWrongNum.setText(num_wrong > 0 ? num_wrong + "" : "0");

        StatHelper.getInstance().setReportInfo(
                scored.substring(0, scored.length() - 1),
                exerciseTime,
                (didQuestionCount - correctCount) + "",
                didQuestionCount + "");
        StatHelper.getInstance().setExamScore(examScore);
        StatHelper.getInstance().setCorrectRate(correctRate);

        // The share popup is created here once, so the share click and the permission result reuse
        // it.
        if (shareDialog == null) {
            shareDialog = new SharePopup(this, 1);
        }
        // Levels 1 to 5 all set the same advice string. Any other level leaves the advice text as
        // the layout has it.
        int amscore = AppUtils.getScoreLevel(examScore);
        switch (amscore) {
            case 1:
                itlAdvice.setText(getString(R.string.evaluate_recommendations0));
                break;
            case 2:
                itlAdvice.setText(getString(R.string.evaluate_recommendations0));
                ;
                break;
            case 3:
                itlAdvice.setText(getString(R.string.evaluate_recommendations0));
                ;
                break;
            case 4:
                itlAdvice.setText(getString(R.string.evaluate_recommendations0));
                ;
                break;
            case 5:
                itlAdvice.setText(getString(R.string.evaluate_recommendations0));
                ;
                break;

        }
    }

    /**
     * 请求专家建议
     */
    public void requestSuggestions() {

        requestParams = new HashMap<>();
        requestParams.put("doTypeId", "" + doTypeId);// 类型
        requestParams.put("courseChapterId", "" + subId);//评估目标id
        // The cast truncates: a final score of 87.9 is sent as "87".
        requestParams.put("colligationScoreBegin", "" + (int) finalScore);//综合成绩
        // Without a network no request is made, and the advice set in showResult stays.
        if (AppUtils.isNetworkAvailable(this)) {
            ((CourseListPresenter) mPresenter).requestExpertsSuggest(requestParams);
        }
    }

    @Override
    public void showExpertsSuggest(List<ExpertsSuggest> ressuggests) {

        // A null or empty reply leaves the current advice text untouched.
        if (ressuggests != null && ressuggests.size() > 0) {
            expertsSuggests = ressuggests;
            String expert = "";
            for (int i = 0; i < expertsSuggests.size(); i++) {
                // Builds a numbered HTML list, e.g. two items give "→1.x<br>→2.y<br>", which is
                // then rendered with Html.fromHtml.
                expert += "→" + (i + 1) + "." + expertsSuggests.get(i).getContent() + "<br>";
            }
            // The view can already be unbound (set to null) when a late reply arrives.
            if (!expert.equals("") && itlAdvice != null) {
                itlAdvice.setText(Html.fromHtml(expert));
            }

        }
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The result is set for both the down and the up back event, and super then does the usual
        // back handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            setResult(1);
        }
        return super.dispatchKeyEvent(event);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // On request code 998 the share popup saves an image named from the current millis with a
        // ".JPEG" suffix.
        if (requestCode == 998) {
            if (shareDialog != null) {
                shareDialog.saveImage(System.currentTimeMillis() + ".JPEG");
            }
        }
    }
}
