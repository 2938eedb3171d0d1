/*
 * Lists the courses (HomeVideoBean items) for the selected course and category, sorted ascending
 * by banxingType. The data either comes with the launching intent under "data" or, when that is
 * missing or empty, is requested from CourseListPresenter. The presenter's reply comes back
 * through onVideosLoaded. Both paths end in showCourseList, which switches the LoadSir wrapper
 * around ll_view to the empty or success state. The course and level used for the request are read
 * from UserManager once, when the activity object is built.
 */
package com.ralsator.eduol.ui.activity.home;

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
import com.taltevan.base.sample.loadsir.LoadingCallback;
import com.ralsator.eduol.R;
import com.ralsator.eduol.mvp.presenter.CourseListPresenter;
import com.ralsator.eduol.mvp.view.CourseListView;
import com.ralsator.eduol.entity.course.Course;
import com.ralsator.eduol.entity.course.CourseLevelBean;
import com.ralsator.eduol.entity.home.HomeVideoBean;
import com.ralsator.eduol.ui.adapter.home.SelectCourseCenterAdapter;
import com.ralsator.eduol.util.ListUtils;
import com.ralsator.eduol.util.data.PreferenceUtils;
import com.ralsator.eduol.util.user.UserManager;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选课中心
 */
public class SelectCourseCenterAct extends BaseActivity implements CourseListView {

    @BindView(R.id.img_finish)
    ImageView imgFinish;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_notice)
    ImageView imgNotice;
    @BindView(R.id.rv_course_list)
    RecyclerView rvCourseList;
    private SelectCourseCenterAdapter adapter;
    @BindView(R.id.ll_view)
    LinearLayout ll_view;
    private LoadService loadService;//页面管理

    /**
     * Read at construction, before initData, so a selection changed after that point is not seen
     * by requestCourses.
     */
    private Course course = UserManager.getInstance().getSelectedCourse();
    private CourseLevelBean courseLevel = UserManager.getInstance().getCourseLevel();

    @Override
    protected BasePresenter getPresenter() {
        return createPresenter();
    }

    @Override
    protected int getResViewId() {
        return R.layout.select_course_center_activity;
    }

    /**
     * Either the intent's list or the last presenter result; showCourseList sorts it in place.
     */
    private List<HomeVideoBean> videos;

    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.white));
        tvTitle.setText("选课中心");

        // Tapping a state shown here requests the courses again.
        loadService = LoadSir.getDefault().register(ll_view, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadService.showCallback(LoadingCallback.class);
                requestCourses();
            }
        });
        // Loading is shown before the data source is chosen, so the intent path also passes
        // through loading on its way to success.
        loadService.showCallback(LoadingCallback.class);
        // The unchecked cast assumes the extra is a List of HomeVideoBean; a missing extra gives
        // null, which counts as empty and triggers a request.
        videos = (List<HomeVideoBean>) getIntent().getSerializableExtra("data");
        if(ListUtils.isEmpty(videos)){
            requestCourses();
        }else {
            showCourseList();
        }

    }

    private void showCourseList() {
        if (ListUtils.isEmpty(videos)) {
            loadService.showCallback(EmptyCallback.class);
        }else {
            //根据banxingType进行升序排序
            Collections.sort(videos, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareByBanxingType((HomeVideoBean) o1, (HomeVideoBean) o2);
                }

                // Collections.sort is stable, so items with equal banxingType keep their original
                // order; types 3, 1, 3, 2 come out as 1, 2, 3, 3.
                public int compareByBanxingType(HomeVideoBean video1, HomeVideoBean video2) {
                    return Integer.valueOf(video1.getBanxingType()).compareTo(Integer.valueOf(video2.getBanxingType()));
                }
            });

            // A new adapter is built for every result and replaces the previous one on the list;
            // the null check skips attaching it when rvCourseList is not bound.
            adapter = new SelectCourseCenterAdapter(R.layout.select_course_center_item, videos);
            if (rvCourseList != null) {
                rvCourseList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                rvCourseList.setAdapter(adapter);
            }
            loadService.showSuccess();
        }
    }

    protected CourseListPresenter createPresenter() {
        return new CourseListPresenter(this);
    }

    @OnClick({R.id.img_finish})
    public void onViewClicked() {
        finish();
    }

    private void requestCourses() {
        // Without both a course and a level no request is made, and whatever state is showing is
        // left unchanged.
        if (course == null || courseLevel == null) {
            return;
        }
        String courseId = String.valueOf(course.getId());
        String courseLevelId = String.valueOf(courseLevel.getId());
        Map<String, String> params = new HashMap<>();
        params.put("courseId", courseId);//课程Id
        params.put("courseAttrId", courseLevelId);//分类Id
        // provinceId is the stored selectedcityId int turned into a string.
        params.put("provinceId",PreferenceUtils.getInt(mContext,"selectedcityId")+"");
        ((CourseListPresenter) mPresenter).loadCourseVideos(params);
    }
    @Override
    public void onVideosLoaded(List<HomeVideoBean> list) {
        // A null or empty result shows the empty state.
        videos = list;
        showCourseList();
    }
}
