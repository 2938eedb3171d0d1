/*
 * Shows the current user's wrong-question list, titled "我的错题", for the course id from
 * AppUtils.getCourseId. Entries are filtered to those whose pid equals the sub-course id from the
 * "subCourse" Intent extra. Unlike the collection screen, the LoadService is registered in
 * initData before setupList. This lets setupList show the empty view when the extra is absent, and
 * hasSubCourse decides whether a reload tap fetches data. loadCourses asks
 * CourseListPresenter.getWrongList for the list, and the answer comes back through showCourses or
 * onError. onActivityResult calls loadCourses again.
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
import com.ralsator.eduol.ui.adapter.mine.MineWrongAdapter;
import com.ralsator.eduol.util.common.AppUtils;
import com.ralsator.eduol.util.user.UserManager;
import com.ralsator.eduol.util.pross.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineWrongListAct extends BaseActivity implements CourseListView {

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
     * Gets a new empty list at each loadCourses, and showCourses appends the matching entries to
     * it.
     */
    private List<Course> courses;
    private MineWrongAdapter adapter;
    private Map<String, String> params = null;
    private LoadService loadService;
    private CourseLevelBean.SubCoursesBean subCourse;
    private int courseId;
    /**
     * Set to true only once setupList has found a sub-course and built the adapter; the reload
     * listener checks it before calling loadCourses.
     */
    private boolean hasSubCourse = false;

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
        tvTitle.setText("我的错题");
        subCourse = (CourseLevelBean.SubCoursesBean) getIntent().getSerializableExtra("subCourse");
        // Registered before setupList, because setupList's no-sub-course branch calls showCallback
        // on this service.
        loadService = LoadSir.getDefault().register(ll_view, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if (hasSubCourse) {
                    loadCourses();
                }
            }
        });
        setupList();
    }

    protected CourseListPresenter createPresenter() {
        return new CourseListPresenter(this);
    }

    private void setupList() {
        // With a sub-course, the list and adapter are built and loading starts. Without one, the
        // empty view is shown and no request is made.
        if (subCourse != null) {
            rvQuestionPaperList.setLayoutManager(new LinearLayoutManager(mContext));
            adapter = new MineWrongAdapter(R.layout.mine_wrong_item, new ArrayList<Course>(), subCourse.getSubCourseId(), this);
            rvQuestionPaperList.setAdapter(adapter);
            hasSubCourse = true;
            loadCourses();
        } else {
            hasSubCourse = false;
            loadService.showCallback(EmptyCallback.class);
        }

    }

    /**
     * An invalid course id ends the method without changing the view. No user gives the error
     * view, no network gives NoNetworkCallback, and otherwise getWrongList is sent.
     */
    private void loadCourses() {
        courseId = AppUtils.getCourseId();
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
                    ((CourseListPresenter) mPresenter).getWrongList(params);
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

        // The entries are filtered by pid and then always passed to the adapter, even when none
        // matched. For example, pids 3, 3 and 8 with sub-course id 8 give one entry and
        // showSuccess, while pids 3 and 3 give an empty adapter list and EmptyCallback.
        if (cou != null && cou.size() > 0) {
            if (cou != null) {
                for (Course c : cou) {
                    if (c != null && c.getPid() != null) {
                        if (c.getPid().equals(subCourse.getSubCourseId())) {
                            courses.add(c);
                        }
                    }

                }
            }
            adapter.notifyChangeData(courses);
            if (courses.size() == 0) {
                loadService.showCallback(EmptyCallback.class);
            } else {
                loadService.showSuccess();
            }
        }


    }

    /**
     * A flag of 2000 is treated as an empty list, and any other flag as the error view.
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
     * The list is fetched again every time a started activity returns, whatever the codes are.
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
