/*
 * Shows a list of papers for the sub-course passed in the launching Intent's "subCourse" extra,
 * titled "历年真题". initData sets the title, reads the extra and calls setupList. setupList builds
 * the RecyclerView and adapter, registers a LoadSir LoadService over ll_view, and starts
 * loadPapers. loadPapers asks SearchQuestionPresenter for the papers, and the presenter replies
 * through showPapers or onError. Those two methods switch the LoadService between content, empty
 * and error states, and both the reload tap and the re-login retry go back into loadPapers.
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
import com.taltevan.base.sample.loadsir.EmptyCallback;
import com.taltevan.base.sample.loadsir.ErrorCallback;
import com.taltevan.base.sample.loadsir.LoadingCallback;
import com.taltevan.base.common.BaseActivity;
import com.taltevan.base.common.BasePresenter;
import com.ralsator.eduol.R;
import com.ralsator.eduol.mvp.RetryListener;
import com.ralsator.eduol.mvp.presenter.SearchQuestionPresenter;
import com.ralsator.eduol.mvp.view.CourseCommentsView;
import com.ralsator.eduol.entity.course.CourseLevelBean;
import com.ralsator.eduol.entity.testbank.BaseTestBankBean;
import com.ralsator.eduol.entity.testbank.Paper;
import com.ralsator.eduol.ui.adapter.testbank.HistoryQuestionTestPagerAdapter;
import com.ralsator.eduol.util.common.AppUtils;
import com.ralsator.eduol.util.pross.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 试卷列表
 */
public class HistoryQuestionTestPagerListAct extends BaseActivity implements CourseCommentsView {

    @BindView(R.id.img_finish)
    ImageView imgFinish;
    @BindView(R.id.rv_question_paper_list)
    RecyclerView rvQuestionPaperList;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_view)
    LinearLayout ll_view;
    public LoadingDialog progressHelper;
    /**
     * Holds the papers from the last successful showPapers; it is reset to null at the start of
     * every load.
     */
    private List<Paper> papers;
    private HistoryQuestionTestPagerAdapter adapter;
    private Map<String, String> params = null;
    /**
     * Wraps ll_view so it can swap between loading, error, empty and content views; setupList must
     * create it before loadPapers calls showCallback on it.
     */
    private LoadService loadService;
    private CourseLevelBean.SubCoursesBean subCourse;

    /**
     * Delegates to createPresenter, so the presenter is a SearchQuestionPresenter, which is the
     * type loadPapers casts mPresenter to.
     */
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
        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.white));
        tvTitle.setText("历年真题");
        // setupList reads subCourse.getSubCourseId() directly, so this extra has to be present
        // when the activity starts.
        subCourse = (CourseLevelBean.SubCoursesBean) getIntent().getSerializableExtra("subCourse");
        setupList();
    }

    protected SearchQuestionPresenter createPresenter() {
        return new SearchQuestionPresenter(this);
    }

    private void setupList() {
        rvQuestionPaperList.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts with an empty list and is filled later by notifyChangeData in
        // showPapers; it also receives the sub-course id and the sub-course object.
        adapter = new HistoryQuestionTestPagerAdapter(R.layout.history_quetion_paper_item, new ArrayList<Paper>(), subCourse.getSubCourseId(), this,subCourse);
        rvQuestionPaperList.setAdapter(adapter);
        // The reload listener calls loadPapers, so tapping the error or empty view retries the
        // request.
        loadService = LoadSir.getDefault().register(ll_view, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadPapers();
            }
        });
        loadPapers();
    }

    private void loadPapers() {
        papers=null;
        // The loading view is shown first; each later branch replaces it with the request's
        // outcome or with the error view.
        loadService.showCallback(LoadingCallback.class);
        // Without a network connection or without a sub-course, no request is sent and the error
        // view is shown instead.
        if (AppUtils.isNetworkAvailable(this) && subCourse != null) {
            params = new HashMap<>();
            params.put("subcourseId", subCourse.getSubCourseId() + "");
            // The request sends the sub-course id as a string plus the fixed PaperTypeId value
            // "4".
            params.put("PaperTypeId", "4");

            ((SearchQuestionPresenter) mPresenter).getPaperList(params);
        } else {
            loadService.showCallback(ErrorCallback.class);
        }
    }

    /**
     * A null bean means the error view. A bean whose papers list is null or empty means the empty
     * view. Otherwise the list goes to the adapter and the content is shown. For example, a bean
     * with 3 papers gives notifyChangeData with those 3 and then showSuccess, while a bean with an
     * empty list gives EmptyCallback.
     */
    @Override
    public void showPapers(BaseTestBankBean baseTestBankBean) {
        if (baseTestBankBean != null) {
            if (baseTestBankBean.papers != null && baseTestBankBean.papers.size() > 0) {
                papers = baseTestBankBean.papers;
                if (papers != null && papers.size() != 0) {
                    adapter.notifyChangeData(papers);
                    loadService.showSuccess();
                } else {
                    loadService.showCallback(EmptyCallback.class);
                }
            } else {
                loadService.showCallback(EmptyCallback.class);
            }
        } else {
            loadService.showCallback(ErrorCallback.class);
        }
    }

    /**
     * When flag is 1001, AppUtils.reLogin is called with a RetryListener that runs loadPapers
     * again, and the LoadService state is left as it was. Any other flag shows the error view,
     * whose reload tap also calls loadPapers.
     */
    @Override
    public void onError(String msg, int flag) {
        if (flag == 1001) {
            AppUtils.reLogin(this, new RetryListener() {
                @Override
                public void onRetry() {
                    loadPapers();
                }
            });
        }else{
            loadService.showCallback(ErrorCallback.class);
        }
    }

    /**
     * Only the close button is bound here, and it finishes the activity.
     */
    @OnClick(R.id.img_finish)
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_finish:
                finish();
                break;
        }
    }


}
