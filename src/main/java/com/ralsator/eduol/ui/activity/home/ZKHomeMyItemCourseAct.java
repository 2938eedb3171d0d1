/*
 * Lists the course sets of one purchased course that match the stages the user owns. initData
 * reads the OrderDetial extra, uses its course name as the title and asks CourseLevelPresenter for
 * the course sets. The presenter calls showCourseSets, which keeps each set whose material string
 * overlaps a key of the map UserManager returns for that set's subcourse and the order's config.
 * The kept sets are shown through a MyCourseAdapter.
 */
package com.ralsator.eduol.ui.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.taltevan.base.common.BaseActivity;
import com.taltevan.base.common.BasePresenter;
import com.ralsator.eduol.R;
import com.ralsator.eduol.entity.course.CourseSetList;
import com.ralsator.eduol.entity.course.OrderDetial;
import com.ralsator.eduol.mvp.presenter.CourseLevelPresenter;
import com.ralsator.eduol.mvp.view.CourseLevelView;
import com.ralsator.eduol.ui.adapter.course.MyCourseAdapter;
import com.ralsator.eduol.util.common.AppUtils;
import com.ralsator.eduol.util.user.UserManager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 我的课程
 * 根据知考点，对应阶段，内容
 */
public class ZKHomeMyItemCourseAct extends BaseActivity implements CourseLevelView {

    @BindView(R.id.mycourseitem_listview)
    ListView mycourseitem_listview;
    @BindView(R.id.main_top_title)
    TextView main_top_title;

    private List<CourseSetList> courseSetList;

    private MyCourseAdapter adapter;
    /***我的考点名称*/
    private OrderDetial orderDetail;
    private Map<String, String> courseParams = null;
    /*** 针对我所买课程中对应阶段(分级) */
    private Map<String, Integer> subcourseCounts;
    /*** 包括阶段和内容的 知考点列表*/
    private List<CourseSetList> matchedCourses;

    @Override
    protected BasePresenter getPresenter() {
        return createPresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        // Without this extra no request is made, the title stays unset and the list stays empty.
        orderDetail = (OrderDetial) getIntent().getSerializableExtra("OrderDetial");
        mycourseitem_listview.setDividerHeight(0);
        if (orderDetail != null) {
            requestCourseSets();
            main_top_title.setText(orderDetail.getKcname());
        }
    }

    @Override
    protected int getResViewId() {
        return R.layout.my_course_list_activity;
    }

    protected CourseLevelPresenter createPresenter() {
        return new CourseLevelPresenter(this);
    }

    /**
     * 获取课程分级
     */
    private void requestCourseSets() {

        // The comparator matches natural String order, so the parameters are kept sorted by key.
        courseParams = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });
        courseParams.put("courseId", "" + orderDetail.getCourseId());
        if (AppUtils.isNetworkAvailable(this)) {
            ((CourseLevelPresenter) mPresenter).getCourseSets(courseParams);
        }
    }


    /**
     * 显示课程分级列表
     *
     * @param courseSets .
     */
    @Override
    public void showCourseSets(List<CourseSetList> courseSets) {
        // A null or empty result returns early and leaves any earlier adapter on screen.
        if (courseSets == null || courseSets.size() <= 0) return;
        this.courseSetList = courseSets;
        if (courseSetList == null && courseSetList.size() > 0) return;
        /* 从获取到的课程分级列表中筛选*/
        matchedCourses = new ArrayList<>();
        /* 对照用户已有阶段筛选包含的racName中材料 */
        for (CourseSetList courseSet : courseSetList) {
            // Looked up per set from the set's subcourse id and the order's config; a null map
            // means the set is skipped.
            subcourseCounts = UserManager.getInstance().getMateriaMap(courseSet.getSubcourseId(), orderDetail.getConfig());
            if (subcourseCounts != null) {
                for (Map.Entry<String, Integer> entry : subcourseCounts.entrySet()) {
                    /* 知考点对照阶段内容*/
                    if (courseSet.getMateriaProper().indexOf(entry.getKey()) > -1 || entry.getKey().indexOf(courseSet.getMateriaProper()) > -1) {
                        matchedCourses.add(courseSet);
                        break;
                    }
                }
            }
        }
        // A new adapter on each call replaces the whole list instead of adding to it.
        adapter = new MyCourseAdapter(this, matchedCourses, orderDetail);
        mycourseitem_listview.setAdapter(adapter);
    }


    @OnClick(R.id.main_top_back)
    void Clicked(View view) {
        switch (view.getId()) {
            case R.id.main_top_back:
                finish();
                break;
        }
    }
}
