/*
 * Shows one tab per sub-course of the user's current course level, each tab hosting a
 * TestbankChildFragment that receives its sub-course in its arguments under "entry". The tabs are
 * rebuilt from the course level held by UserManager when the view is created, when
 * course-selection or login events arrive, and after the presenter loads new levels. A
 * city-selection event reloads levels for one specific course id, and the result flows back
 * through UserManager into the same rebuild.
 */
package com.ralsator.eduol.ui.activity.testbank.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.taltevan.base.common.BaseLazyFragment;
import com.ralsator.eduol.R;
import com.ralsator.eduol.mvp.presenter.CourseLevelPresenter;
import com.ralsator.eduol.mvp.view.CourseLevelView;
import com.ralsator.eduol.entity.course.CourseLevelBean;
import com.ralsator.eduol.entity.event.MessageEvent;
import com.ralsator.eduol.ui.adapter.home.VideoTabViewPagerAdapter;
import com.ralsator.eduol.util.data.PreferenceUtils;
import com.ralsator.eduol.util.user.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TestbankFragment extends BaseLazyFragment<CourseLevelPresenter> implements CourseLevelView {

    @BindView(R.id.tl_testbank)
    SlidingTabLayout tlTestbank;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private VideoTabViewPagerAdapter adapter;
    private CourseLevelBean courseLevel;
    private List<CourseLevelBean.SubCoursesBean> subCourses;

    @Override
    protected CourseLevelPresenter getPresenter() {
        // Delegates to createPresenter, which passes this fragment as the view, so load results
        // come back through onCourseLevelsLoaded and onCourseLevelsFailed.
        return createPresenter();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.test_bank_fragment;
    }


    @Override
    public void finishCreateView(Bundle state) {
        setupTabs();

    }

    protected CourseLevelPresenter createPresenter() {
        return new CourseLevelPresenter(this);
    }


    /**
     * Safe to call repeatedly: with no course level it returns and leaves the existing tabs as
     * they are; otherwise it replaces titles, fragments and the adapter.
     */
    private void setupTabs() {
        courseLevel=UserManager.getInstance().getCourseLevel();
        if (courseLevel==null){
            return;
        }
          subCourses = courseLevel.getSubCourses();
        // Clearing first keeps a rebuild from appending duplicate tabs to the previous set.
        titles.clear();
        fragments.clear();
        for (CourseLevelBean.SubCoursesBean entry : subCourses) {
            titles.add(entry.getSubCourseName());
            TestbankChildFragment fragment = new TestbankChildFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("entry", entry);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        // A new adapter is built on the child fragment manager on every rebuild instead of
        // updating the old one.
        adapter=new VideoTabViewPagerAdapter(getChildFragmentManager(),titles,fragments);
        viewPager.setAdapter(adapter);
        tlTestbank.setViewPager(viewPager);
        // With zero sub-courses the pager is empty and no tab is selected. Otherwise tab 0 is
        // selected and the layout's page-selected handler is called directly for it as well.
        if (subCourses.size()>0){
            tlTestbank.setCurrentTab(0);
            tlTestbank.onPageSelected(0);
        }

    }

    /**
     * Runs on the main thread because setupTabs touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if (event.getEventType().equals("selectCourse")||event.getEventType().equals("ISlOGIN")) {
            setupTabs();
        }else  if ("SELECT_CITY_HOME".equals(event.getEventType()) ){
            // Only course id 35548 has its sub-courses reloaded when the city changes; other
            // courses ignore the event.
            if (courseLevel != null && courseLevel.getCourseId()==35548){
                requestSubCourses();
            }

        }
    }

    private void requestSubCourses(){
        Map<String,String> map=new HashMap<String,String>();
        map.put("courseId",""+courseLevel.getCourseId());
        // The province comes from the "selectedcityId" preference, and it is sent as a string like
        // the course id.
        map.put("provinceId",""+PreferenceUtils.getInt(mContext,"selectedcityId"));
        mPresenter.loadCourseLevels(map);
    }
    @Override
    public void onCourseLevelsLoaded(List<CourseLevelBean> levelBean) {
        if (levelBean != null&&levelBean.size()>0) {
            UserManager.getInstance().setCourseLevel(levelBean.get(0));
           setupTabs();
        }
    }

    @Override
    public void onCourseLevelsFailed(String msg, int flag) {

    }
}
