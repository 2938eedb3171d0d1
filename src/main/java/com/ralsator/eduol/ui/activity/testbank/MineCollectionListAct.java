/*
 * Shows the current user's collection list, titled "我的收藏", for the course id returned by
 * AppUtils.getCourseId. Only entries whose pid equals the sub-course id from the "subCourse"
 * Intent extra are kept. setupList creates the adapter and a LoadSir LoadService over ll_view,
 * then calls loadCourses, which asks CourseListPresenter.getCollectionList for the list. The reply
 * arrives in showCourses or onError, which pick the content, empty or error view. loadCourses runs
 * again on each reload tap and on every onActivityResult, so the list is fetched again whenever an
 * activity started from here returns.
 */
package com.ralsator.eduol.ui.activity.testbank;

import android.content.Intent;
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
import com.taltevan.base.sample.loadsir.NoNetworkCallback;
import com.taltevan.base.common.BaseActivity;
import com.taltevan.base.common.BasePresenter;
import com.ralsator.eduol.R;
import com.ralsator.eduol.mvp.presenter.CourseListPresenter;
import com.ralsator.eduol.mvp.view.CourseListView;
import com.ralsator.eduol.entity.course.Course;
import com.ralsator.eduol.entity.course.CourseLevelBean;
import com.ralsator.eduol.ui.adapter.mine.MineCollectionAdapter;
import com.ralsator.eduol.util.common.AppUtils;
import com.ralsator.eduol.util.user.UserManager;
import com.ralsator.eduol.util.ListUtils;
import com.ralsator.eduol.util.pross.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineCollectionListAct extends BaseActivity implements CourseListView {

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
     * Collects the filtered entries. loadCourses replaces it with a new empty list before each
     * request, and showCourses appends to it, so a response handled before any loadCourses would
     * have no list to append to.
     */
    private List<Course> courses;
    private MineCollectionAdapter adapter;
    private Map<String, String> params = null;
    private LoadService loadService;
    private CourseLevelBean.SubCoursesBean subCourse;
    /**
     * Holds the course id read at the start of the last loadCourses; it is sent as the "courseId"
     * parameter.
     */
    private int courseId;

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
        tvTitle.setText("我的收藏");
        subCourse = (CourseLevelBean.SubCoursesBean) getIntent().getSerializableExtra("subCourse");
        setupList();
    }

    protected CourseListPresenter createPresenter() {
        return new CourseListPresenter(this);
    }

    private void setupList() {
        rvQuestionPaperList.setLayoutManager(new LinearLayoutManager(mContext));
        // subCourse is dereferenced here, so this screen needs the "subCourse" extra; the adapter
        // starts empty.
        adapter = new MineCollectionAdapter(R.layout.mine_collection_item, new ArrayList<Course>(), subCourse.getSubCourseId(), this);
        rvQuestionPaperList.setAdapter(adapter);
        // The reload listener calls loadCourses, so tapping an error, empty or no-network view
        // runs the request again.
        loadService = LoadSir.getDefault().register(ll_view, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadCourses();
            }
        });
        loadCourses();
    }

    /**
     * Steps in order: an invalid course id ends the method, no logged-in user gives the error
     * view, no network gives NoNetworkCallback, and otherwise the collection request is sent.
     */
    private void loadCourses() {
        courseId = AppUtils.getCourseId();
        // This returns before courses is reset and before the loading view is shown, so the screen
        // keeps whatever state it already had.
        if (!AppUtils.isValidId(courseId)) {
            return;
        }
        courses = new ArrayList<>();
        loadService.showCallback(LoadingCallback.class);
        if (UserManager.getInstance().getUser() != null) {
            if (UserManager.getInstance().getUser() != null) {
                params = new HashMap<>();
                params.put("courseId", courseId + "");
                if (AppUtils.isNetworkAvailable(this)) {
                    ((CourseListPresenter) mPresenter).getCollectionList(params);
                } else {
                    loadService.showCallback(NoNetworkCallback.class);
                }
            }
        } else {
            loadService.showCallback(ErrorCallback.class);
        }
    }

    @Override
    public void showCourses(List<Course> cou) {
        // A null or empty response goes straight to the empty view.
        if (ListUtils.isEmpty(cou)){
            loadService.showCallback(EmptyCallback.class);
            return;
        }
        if (cou != null) {
            // Keeps only non-null entries whose non-null pid equals the sub-course id. For
            // example, pids 5, 7 and 5 with sub-course id 5 keep two entries.
            for (Course c : cou) {
                if (c != null && c.getPid() != null) {
                    if (c.getPid().equals(subCourse.getSubCourseId())) {
                        courses.add(c);
                    }
                }
            }
        }
        // If filtering removed every entry, the empty view is shown and the adapter is not
        // updated.
        if (ListUtils.isEmpty(courses)){
            loadService.showCallback(EmptyCallback.class);
        }else{
            adapter.notifyChangeData(courses);
            loadService.showSuccess();
        }

    }

    /**
     * A flag of 2000 is shown as an empty list, and any other flag as the error view.
     */
    @Override
    public void onError(String msg, int flag) {
        if (flag == 2000) {
            loadService.showCallback(EmptyCallback.class);
        } else {
            loadService.showCallback(ErrorCallback.class);
        }
    }

    /**
     * The list is reloaded on every return, whatever the request and result codes are, before the
     * base class handles the result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        loadCourses();
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.img_finish)
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_finish:
                finish();
                break;
        }
    }


}
