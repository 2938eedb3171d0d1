/*
 * Lists the exam papers of the sub-course passed in the intent as subCourse. initViews gives the
 * RecyclerView an empty adapter and registers ll_view with LoadSir. LoadSir then shows loading,
 * error or empty states in place of the list, and its reload action runs loadPapers again.
 * loadPapers shows the loading state and asks SearchQuestionPresenter for papers. The answer comes
 * back through onPaperListSuccess or onPaperListFail, and each switches the LoadSir state.
 */
package com.ralsator.eduol.ui.activity.testbank;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.taltevan.base.common.BaseActivity;
import com.taltevan.base.common.BasePresenter;
import com.taltevan.base.sample.loadsir.EmptyCallback;
import com.taltevan.base.sample.loadsir.ErrorCallback;
import com.taltevan.base.sample.loadsir.LoadingCallback;
import com.ralsator.eduol.R;
import com.ralsator.eduol.entity.course.CourseLevelBean;
import com.ralsator.eduol.entity.testbank.BaseTestBankBean;
import com.ralsator.eduol.entity.testbank.Paper;
import com.ralsator.eduol.mvp.RetryListener;
import com.ralsator.eduol.mvp.presenter.SearchQuestionPresenter;
import com.ralsator.eduol.mvp.view.CourseCommentsView;
import com.ralsator.eduol.ui.adapter.testbank.QuestionTestPagerAdapter;
import com.ralsator.eduol.util.common.AppUtils;
import com.ralsator.eduol.util.pross.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionTestPagerListAct extends BaseActivity implements CourseCommentsView {

    @BindView(R.id.img_finish)
    ImageView imgFinish;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rv_question_paper_list)
    RecyclerView rvQuestionPaperList;
    @BindView(R.id.ll_view)
    LinearLayout ll_view;

    /**
     * Wraps ll_view, so it must exist before loadPapers runs; initViews creates it first.
     */
    private LoadService loadService;
    public LoadingDialog progressHelper;
    private CourseLevelBean.SubCoursesBean subCourse;
    private QuestionTestPagerAdapter pagerAdapter;
    private List<Paper> papers;

    /**
     * Chooses the query: 1 sends PaperTypeId 1, 2 sends PaperTypeId 4, and any other value is sent
     * as materiaProper. It starts at 1.
     */
    private int page = 1;

    private Map<String, String> requestParams = null;

    @Override
    protected BasePresenter getPresenter() {
        return createPresenter();
    }

    @Override
    protected int getResViewId() {
        return R.layout.default_list_activity;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        tv_title.setText("模拟题库");
        // Must be set before initViews, because building the adapter calls
        // subCourse.getSubCourseId().
        subCourse = (CourseLevelBean.SubCoursesBean) getIntent().getSerializableExtra("subCourse");
        initViews();
    }

    protected SearchQuestionPresenter createPresenter() {
        return new SearchQuestionPresenter(this);
    }

    private void initViews() {
        rvQuestionPaperList.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts empty and is filled later through notifyChangeData.
        pagerAdapter = new QuestionTestPagerAdapter(R.layout.quetion_paper_item, new ArrayList<>(), subCourse.getSubCourseId(), QuestionTestPagerListAct.this, subCourse);
        rvQuestionPaperList.setAdapter(pagerAdapter);
        // Tapping the error or empty view retries the request.
        loadService = LoadSir.getDefault().register(ll_view, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadPapers();
            }
        });
        loadPapers();
    }

    private void loadPapers() {
        papers = null;
        loadService.showCallback(LoadingCallback.class);
        // Without a network or a subCourse, the error state is shown and no request is made.
        if (AppUtils.isNetworkAvailable(this) && subCourse != null) {
            requestParams = new HashMap<>();
            requestParams.put("subcourseId", subCourse.getSubCourseId() + "");
            // Example: with page 1 the request map is {subcourseId: the sub-course id,
            // PaperTypeId: "1"}.
            if (page == 1) {
                requestParams.put("PaperTypeId", "1");
            } else if (page == 2) {
                requestParams.put("PaperTypeId", "4");
            } else {
                requestParams.put("materiaProper", page + "");
            }
            ((SearchQuestionPresenter) mPresenter).getPaperList(requestParams);
        } else {
            loadService.showCallback(ErrorCallback.class);
        }
    }

    @Override
    public void onPaperListSuccess(BaseTestBankBean bean) {
        // A null bean changes nothing, so the loading state stays on screen.
        if (bean != null) {
            if (bean.papers != null && bean.papers.size() > 0) {
                papers = bean.papers;
                if (papers == null || papers.size() == 0) {
                    loadService.showCallback(EmptyCallback.class);
                } else {
                    // The data goes into the adapter before showSuccess reveals the list.
                    pagerAdapter.notifyChangeData(papers);
                    loadService.showSuccess();
                }
            } else {
                loadService.showCallback(EmptyCallback.class);
            }
        }
    }

    @Override
    public void onPaperListFail(String msg, int errorCode) {

        // Error code 1001 starts the re-login flow, and its retry loads the papers again. Any
        // other code shows the error state.
        if (errorCode == 1001) {
            AppUtils.reLogin(QuestionTestPagerListAct.this, new RetryListener() {
                @Override
                public void onRetry() {
                    loadPapers();
                }
            });
        } else {
            loadService.showCallback(ErrorCallback.class);
        }
    }

    @OnClick({R.id.img_finish})
    void onViewClicked(View view) {
        if (view.getId() == R.id.img_finish) {
            finish();
        }
    }
}
