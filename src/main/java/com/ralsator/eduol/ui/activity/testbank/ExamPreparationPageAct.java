/*
 * Shows the details of a paper passed in the launching intent, loads that paper's questions, and
 * opens MockTestAct with them. initData fills the views and calls loadQuestionLibs.
 * loadQuestionLibs first reads the questions by id from the local QuestionLibDao and, when none
 * are found, asks the QuestionLibPresenter over the network. The presenter answers through
 * onQuestionLibsLoaded, which stores the list, or onLoadFailed, which closes the page.
 * onViewClicked launches the test only once questionLibs holds at least one entry; otherwise it
 * retries the load.
 */
package com.ralsator.eduol.ui.activity.testbank;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.greendao.dao.QuestionLibDao;
import com.taltevan.base.common.BaseActivity;
import com.taltevan.base.common.BasePresenter;
import com.taltevan.base.util.ToastUtil;
import com.ralsator.eduol.R;
import com.ralsator.eduol.base.BaseApplication;
import com.ralsator.eduol.entity.course.CourseLevelBean;
import com.ralsator.eduol.entity.testbank.Filter;
import com.ralsator.eduol.entity.testbank.Paper;
import com.ralsator.eduol.entity.testbank.QuestionLib;
import com.ralsator.eduol.mvp.presenter.QuestionLibPresenter;
import com.ralsator.eduol.mvp.view.QuestionLibView;
import com.ralsator.eduol.ui.activity.testbank.problem.MockTestAct;
import com.ralsator.eduol.util.common.CommonUtils;
import com.ralsator.eduol.util.listener.PressColorTouchListener;
import com.ralsator.eduol.util.pross.LoadingDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 试卷信息页面
 */
public class ExamPreparationPageAct extends BaseActivity implements QuestionLibView {
    private Paper paper;
    private Filter filter;
    private CourseLevelBean.SubCoursesBean subCourse;
    /**
     * Null or empty means "not loaded yet", and onViewClicked checks for both before starting a
     * test.
     */
    private List<QuestionLib> questionLibs;
    /**
     * Created only inside loadQuestionLibs, and only when the filter and its map are non-null.
     */
    private LoadingDialog loadingDialog;
    private String loadingText = "正在加载……";
    private Map<String, String> requestParams = null;
    /**
     * Holds the filter map's keys, each followed by a comma, in the map's iteration order; for
     * example, keys 12 and 15 give "12,15,". It is sent to MockTestAct as Questionstr and to the
     * server as the questionIds parameter.
     */
    private String questionIds = "";
    @BindView(R.id.tif_num)
    TextView tif_num;
    @BindView(R.id.tif_time)
    TextView tif_time;
    @BindView(R.id.tif_standard)
    TextView tif_standard;
    @BindView(R.id.tif_name)
    TextView tif_name;
    @BindView(R.id.main_top_title)
    TextView main_top_title;
    @BindView(R.id.tif_istest)
    TextView tif_istest;
    @BindView(R.id.tif_btstart)
    TextView tif_btstart;

    @Override
    protected BasePresenter getPresenter() {
        return createPresenter();
    }

    @Override
    protected int getResViewId() {
        return R.layout.exam_information_activity;
    }


    /**
     * Returns a QuestionLibPresenter bound to this activity as its QuestionLibView;
     * loadQuestionLibs later casts mPresenter to this type.
     */
    protected QuestionLibPresenter createPresenter() {
        return new QuestionLibPresenter(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        paper = (Paper) getIntent().getSerializableExtra("Paper");
        filter = (Filter) getIntent().getSerializableExtra("Filter");
        main_top_title.setText(getIntent().getStringExtra("title"));
        subCourse = (CourseLevelBean.SubCoursesBean) getIntent().getSerializableExtra("subCourse");

        // The detail views are filled only when a Paper extra was passed; otherwise they keep
        // their layout text.
        if (paper != null) {
            tif_name.setText(paper.getPaperName());
            tif_time.setText(paper.getAnswerTime() + "分钟", TextView.BufferType.SPANNABLE);
            tif_standard.setText(paper.getPassingScore() + "分及格", TextView.BufferType.SPANNABLE);
            // The taker count shown is the paper's did-user count plus 4800, so a count of 200 is
            // shown as "5000人".
            tif_num.setText((paper.getDidUserCount() + 4800) + "人", TextView.BufferType.SPANNABLE);

            // Builds the number string the same way as the text set above and starts at index 0,
            // so the red size-14 span lands on the leading number.
            CommonUtils.setColorSpan(this, tif_num, 0, (paper.getDidUserCount() + 4800) + "", R.color.text_color_ff4040, 14);
            CommonUtils.setColorSpan(this, tif_standard, 0, paper.getPassingScore() + "", R.color.text_color_ff4040, 14);
        }
        tif_btstart.setOnTouchListener(new PressColorTouchListener(R.color.text_color_AB91D7));
        tif_istest.setOnTouchListener(new PressColorTouchListener(R.color.text_color_AB91D7));
        // Loading starts as soon as the page opens, so the questions are usually ready before
        // either button is tapped.
        loadQuestionLibs();
    }


    /**
     * Back closes the page. Either start button opens MockTestAct with the loaded questions,
     * passing IsAnwer 1 for tif_istest and 0 for tif_btstart, and then closes this page.
     */
    @OnClick({R.id.main_top_back, R.id.tif_istest, R.id.tif_btstart})
    void onViewClicked(View view) {
        if (view.getId() == R.id.main_top_back) {
            finish();
        } else if (view.getId() == R.id.tif_btstart || view.getId() == R.id.tif_istest) {
            // With no questions yet, a tap shows the failure toast and retries the load instead of
            // starting the test.
            if (questionLibs == null || questionLibs.isEmpty()) {
                ToastUtil.show("亲>_<,加载失败！");
                loadQuestionLibs();
                return;
            }
            // Both buttons are disabled before the launch, so a repeat tap cannot start a second
            // test while this page is closing.
            tif_btstart.setEnabled(false);
            tif_istest.setEnabled(false);
            //隐藏另一个按钮，在点击的按钮上显示加载提示
            if (view.getId() == R.id.tif_istest) {
                tif_btstart.setVisibility(View.GONE);
                tif_istest.setText(BaseApplication.getInstance().getString(R.string.question_content_interface_load));
            } else {
                tif_istest.setVisibility(View.GONE);
                tif_btstart.setText(BaseApplication.getInstance().getString(R.string.question_content_interface_load));
            }
            if (questionLibs != null) {
                Intent intent = new Intent(ExamPreparationPageAct.this, MockTestAct.class);
                intent.putExtra("Questionstr", questionIds);
                intent.putExtra("Paper", paper);
                Bundle bundle = new Bundle();
                // The whole question list travels in the bundle under QuestionLibList, together
                // with the sub course.
                bundle.putSerializable("QuestionLibList", (Serializable) questionLibs);
                bundle.putSerializable("subCourse", subCourse);
                intent.putExtras(bundle);
                if (view.getId() == R.id.tif_istest) {
                    intent.putExtra("IsAnwer", 1);
                } else {
                    intent.putExtra("IsAnwer", 0);
                }
                loadingDialog.dismiss();
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Does nothing unless a filter with a non-null map was passed; in that case questionLibs stays
     * null.
     */
    public void loadQuestionLibs() {
        if (filter != null) {
            if (filter.getSecrenmap() != null) {
                // Resetting the string first keeps a retry from appending the same ids a second
                // time.
                questionIds = "";
                List<Long> longs = new ArrayList<>();
                for (Map.Entry<Integer, Integer> entry : filter.getSecrenmap().entrySet()) {
                    // Each map key becomes a Long id for the DAO query.
                    longs.add(Long.valueOf(entry.getKey()));
                    questionIds += entry.getKey() + ",";
                }
                loadingDialog = new LoadingDialog(this, loadingText);
                loadingDialog.show();
                QuestionLibDao questionLibDao = new QuestionLibDao();
                // The local cache is tried first; when it returns questions, the dialog closes and
                // no network request is made.
                questionLibs = questionLibDao.queryByIds(longs);
                if (questionLibs != null && !questionLibs.isEmpty()) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                } else {
                    requestParams = new HashMap<>();
                    requestParams.put("questionIds", questionIds);
                    // Without a network, the dialog simply closes and questionLibs stays empty
                    // until a later button tap retries.
                    if (CommonUtils.isNetworkConnected(this)) {
                        ((QuestionLibPresenter) mPresenter).getQuestionLib(requestParams);
                    } else if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }

            }
        }
    }

    @Override
    public void onQuestionLibsLoaded(List<QuestionLib> questionLibs) {
        // A null or empty result keeps whatever list was already held rather than replacing it.
        if (questionLibs != null && questionLibs.size() > 0) {
            this.questionLibs = questionLibs;
        }
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Any load error shows the toast and then closes the page.
     */
    @Override
    public void onLoadFailed(String msg, int code) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        ToastUtil.show("亲>_<,加载失败！");
        finish();
    }
}
