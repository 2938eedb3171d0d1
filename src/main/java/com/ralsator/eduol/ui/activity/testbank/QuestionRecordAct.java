/*
 * Lists question records for one sub-course, page by page, in a pull-to-refresh list, with a popup
 * that switches between two record types. Every load goes through loadRecords, which builds the
 * request from subCourse, doTypeId and a page number. The presenter answers in onReportsLoaded or
 * onRecordsError. The pageIndex field is shared state: refresh and type changes reset it to 1, and
 * load-more increments it. The callbacks read it to choose between the empty view, a "no more"
 * toast or appending. LoadSir wraps ll_view to show the loading, empty, timeout and no-network
 * states.
 */
package com.ralsator.eduol.ui.activity.testbank;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.taltevan.base.sample.loadsir.EmptyCallback;
import com.taltevan.base.sample.loadsir.LoadingCallback;
import com.taltevan.base.sample.loadsir.NoNetworkCallback;
import com.taltevan.base.sample.loadsir.TimeoutCallback;
import com.taltevan.base.common.BaseActivity;
import com.taltevan.base.common.BasePresenter;
import com.taltevan.base.util.ToastUtil;
import com.ralsator.eduol.R;
import com.ralsator.eduol.mvp.presenter.SearchQuestionPresenter;
import com.ralsator.eduol.mvp.view.CourseCommentsView;
import com.ralsator.eduol.base.BaseApplication;
import com.ralsator.eduol.entity.course.CourseLevelBean;
import com.ralsator.eduol.entity.testbank.Report;
import com.ralsator.eduol.ui.adapter.mine.ReportListAdapter;
import com.ralsator.eduol.ui.dialog.AttachListPop;
import com.ralsator.eduol.util.common.AppUtils;
import com.ralsator.eduol.util.common.LoginChecker;
import com.ralsator.eduol.util.user.UserManager;
import com.ralsator.eduol.widget.list.MyListView;
import com.ralsator.eduol.widget.list.pullable.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionRecordAct extends BaseActivity implements CourseCommentsView {

    /**
     * List behind the adapter; results for later pages are appended to it.
     */
    private List<Report> reports;
    private ReportListAdapter adapter;
    /**
     * Page of the most recent request, starting at 1; the callbacks read this field rather than
     * getting the page back with the response.
     */
    private int pageIndex = 1;
    private Map<String, String> requestParams = null;
    @BindView(R.id.ll_view)
    LinearLayout ll_view;
    private LoadService loadService;
    @BindView(R.id.waterdrop_mylistview_o)
    MyListView waterdrop_mylistview_o;
    @BindView(R.id.question_record_select_type_name)
    TextView question_record_select_type_name;
    @BindView(R.id.question_record_select_type)
    LinearLayout question_record_select_type;
    @BindView(R.id.waterdrop_refresh_view_o)
    PullToRefreshLayout waterdrop_refresh_view_o;
    private CourseLevelBean.SubCoursesBean subCourse;
    private String[] type_names = {"模拟考试记录", "章节练习记录"};
    private BasePopupView typePopup;
    /**
     * Record type sent as doTypeId; initData replaces this initial 3 with the intent value.
     */
    private int doTypeId = 3;

    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        // A missing "Dotypeid" extra gives 0, not the field's initial 3.
        doTypeId = getIntent().getIntExtra("Dotypeid", 0);
        // Needed by every request, since loadRecords reads its sub-course id each time.
        subCourse = (CourseLevelBean.SubCoursesBean) getIntent().getSerializableExtra("subCourse");

        // Popup attached to the type selector; picking an item reloads from page 1 with the chosen
        // type.
        typePopup = new XPopup.Builder(this)
                .atView(question_record_select_type)
                .asCustom(new AttachListPop(mContext, Arrays.asList(type_names), new AttachListPop.ItemSelectListener() {
                    @Override
                    public void onItemSelected(String typeName, int position) {
                        if (reports != null && reports.size() > 0) {
                            reports.clear();
                        }
                        pageIndex = 1;//重置以请求第一页数据
                        question_record_select_type_name.setText(typeName);
                        if (!typeName.isEmpty()) {
                            // The chosen name is compared with question_study_history_type_name1:
                            // a match sends type 2, and any other name sends 3.
                            doTypeId = BaseApplication.getInstance().getString(R.string.question_study_history_type_name1).equals(typeName) ? 2 : 3;
                        } else {
                            doTypeId = 3;
                        }
                        // With the list cleared and pageIndex at 1, an empty answer shows the
                        // empty view and a non-empty one is appended to the emptied list.
                        loadRecords(pageIndex);
                    }
                }));

        initRefreshAndLoadSir();
    }

    @Override
    protected BasePresenter getPresenter() {
        return createPresenter();
    }

    protected SearchQuestionPresenter createPresenter() {
        return new SearchQuestionPresenter(this);
    }

    /**
     * 初始化 下拉刷新框架 重试框架
     */
    private void initRefreshAndLoadSir() {

        waterdrop_refresh_view_o.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                pageIndex = 1;//重置以请求第一页数据
                if (reports != null && reports.size() > 0) {
                    // Clearing and notifying before the request empties the visible list at once.
                    reports.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                loadRecords(pageIndex);
                // Ends the refresh indicator as soon as the request is sent, without waiting for
                // the response.
                waterdrop_refresh_view_o.refreshFinish(PullToRefreshLayout.SUCCEED);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // The shared page is advanced before the request so the callbacks see the new page
                // number.
                pageIndex++;
                loadRecords(pageIndex);
                waterdrop_refresh_view_o.loadMoreFinish(PullToRefreshLayout.SUCCEED);
            }
        });
        //注册重试
        loadService = LoadSir.getDefault().register(ll_view, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Retry shows the loading state and repeats the request for the current page.
                loadService.showCallback(LoadingCallback.class);
                loadRecords(pageIndex);
            }
        });
        // On entry, shows the loading state and then requests page 1.
        loadService.showCallback(LoadingCallback.class);
        loadRecords(pageIndex);
    }

    /**
     * The parameter shadows the field; the request uses the passed value while the callbacks read
     * the field, and every caller here passes the field.
     */
    public void loadRecords(int pageIndex) {
        // A new map on each call, so no entry from an earlier request carries over, such as userId
        // after logging out.
        requestParams = new HashMap<>();
        requestParams.put("subcourseId", subCourse.getSubCourseId() + "");
        requestParams.put("doTypeId", doTypeId + "");
        requestParams.put("pageIndex", String.valueOf(pageIndex));
        if (LoginChecker.isLoggedIn()) {
            // userId is sent only when a user is logged in.
            requestParams.put("userId", UserManager.getInstance().getUserId() + "");
        }
        if (AppUtils.isNetworkAvailable(this)) {
            ((SearchQuestionPresenter) mPresenter).getQuestionRecords(requestParams);
        } else {
            // Offline, no request is made and the no-network state is shown instead.
            loadService.showCallback(NoNetworkCallback.class);
        }
    }

    @Override
    public void onReportsLoaded(List<Report> returnList) {
        // An empty or null result for the first page, or before anything is shown, switches the
        // screen to the empty view.
        if ((returnList == null || returnList.size() <= 0) && (pageIndex <= 1 || adapter == null)) {
            loadService.showCallback(EmptyCallback.class);
            return;
        }

        // The adapter exists, so this is a later page or a reload. Non-empty results are appended.
        // An empty result on a page above 1 only toasts; for example, an empty page 3 leaves the
        // list unchanged.
        if (adapter != null) {//不为空，表明已加载
            if (returnList != null && returnList.size() > 0) {
                if (reports == null) {
                    reports = new ArrayList<>();
                }
                reports.addAll(returnList);
                adapter.notifyDataSetChanged();
            } else {
                ToastUtil.show(getString(R.string.refresh_nomore));
            }
            loadService.showSuccess();
            return;
        }

        // First successful load: the returned list becomes reports, and the adapter is created
        // over it.
        reports = returnList;
        adapter = new ReportListAdapter(this, reports, subCourse);
        if (waterdrop_mylistview_o != null)
            waterdrop_mylistview_o.setAdapter(adapter);
        loadService.showSuccess();
    }

    @Override
    public void onRecordsError(String message, int code) {
        // Code 2000 shows the timeout state on page 1 and only the "no more" toast on a later
        // page, for example at pageIndex 3. Any other code shows the empty state.
        if (code == 2000) {

            if (pageIndex > 1) {
                ToastUtil.show(getString(R.string.refresh_nomore));
            } else {
                loadService.showCallback(TimeoutCallback.class);
            }

        } else {
            loadService.showCallback(EmptyCallback.class);
        }
    }

    @Override
    protected int getResViewId() {
        return R.layout.new_question_record_activity;
    }

    @OnClick({R.id.img_finish, R.id.question_record_select_type})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_finish:
                finish();
                break;
            case R.id.question_record_select_type:
                if (typePopup != null) typePopup.show();
                break;
        }
    }
}
