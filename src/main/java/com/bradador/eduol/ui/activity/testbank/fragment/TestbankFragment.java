/*
 * Shows one tab and one TestbankChildFragment per sub-course of the course level held in
 * LocalDataUtils, paged through a ViewPager. initData builds the tabs when the view is created and
 * rebuilds them on "selectCourse" or "ISlOGIN" events. A "SELECT_CITY_HOME" event for course 35548
 * instead asks the presenter for that course's level with the stored city id. A non-empty reply is
 * saved back to LocalDataUtils and the tabs are rebuilt from it.
 */
package com.bradador.eduol.ui.activity.testbank.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.bradador.eduol.R;
import com.bradador.eduol.api.persenter.HomePersenter;
import com.bradador.eduol.api.view.IHomeView;
import com.bradador.eduol.entity.course.CourseLevelBean;
import com.bradador.eduol.entity.event.MessageEvent;
import com.bradador.eduol.ui.adapter.testbank.TestbankAdapter;
import com.bradador.eduol.util.data.LocalDataUtils;
import com.bradador.eduol.util.data.SharedPreferencesUtil;
import com.taltevan.base.common.BaseLazyFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TestbankFragment extends BaseLazyFragment<HomePersenter> implements IHomeView {

    @BindView(R.id.tl_testbank)
    SlidingTabLayout tlTestbank;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * mTabNames and mFragments are parallel lists: index i in both belongs to the same sub-course,
     * and the adapter pairs them by that index.
     */
    private List<String> mTabNames = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();
    private TestbankAdapter mAdapter;
    private CourseLevelBean mLevelBean;
    private List<CourseLevelBean.SubCoursesBean> mSubCoursesBeans;

    @Override
    public int getLayoutResId() {
        return R.layout.test_bank_fragment;
    }

    @Override
    public void finishCreateView(Bundle state) {
        initData();
    }

    @Override
    protected HomePersenter getPresenter() {
        return new HomePersenter(this);
    }

    private void initData() {
        mLevelBean = LocalDataUtils.getInstance().getCourseLevel();
        // With no stored course level, the method returns before clearing anything, so tabs built
        // earlier stay on screen.
        if (mLevelBean == null){
            return;
        }
        mSubCoursesBeans = mLevelBean.getSubCourses();
        // Both lists are cleared before they are refilled, so each rebuild replaces the tabs
        // instead of adding to them. For example, 3 sub-courses after 2 earlier ones give 3 tabs,
        // not 5.
        mTabNames.clear();
        mFragments.clear();
        for (CourseLevelBean.SubCoursesBean subCoursesBean : mSubCoursesBeans){
            mTabNames.add(subCoursesBean.getSubCourseName());
            TestbankChildFragment testbankChildFragment = new TestbankChildFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("entry",subCoursesBean);
            testbankChildFragment.setArguments(bundle);
            mFragments.add(testbankChildFragment);
        }
        // A new adapter is made on every rebuild so the pager takes up the refilled lists.
        mAdapter = new TestbankAdapter(getChildFragmentManager(),mFragments,mTabNames);
        viewPager.setAdapter(mAdapter);
        tlTestbank.setViewPager(viewPager);
        // The tab is selected only when there is at least one sub-course, because index 0 does not
        // exist in an empty list.
        if (mSubCoursesBeans.size()>0){
            tlTestbank.setCurrentTab(0);
            tlTestbank.onPageSelected(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if (event.getEventType().equals("selectCourse")
                || event.getEventType().equals("ISlOGIN")) {
            initData();
        } else if ("SELECT_CITY_HOME".equals(event.getEventType()) && mLevelBean != null && mLevelBean.getCourseId() == 35548){
            getData();
        }
    }

    private void getData(){
        Map<String, String> maps = new HashMap<String, String>();
        // Both values go into the map as strings; the city id read under "selectedcityId" is sent
        // as provinceId.
        maps.put("courseId", mLevelBean.getCourseId() + "");
        maps.put("provinceId", SharedPreferencesUtil.getCityID(mContext, "selectedcityId") + "");
        mPresenter.courseLevelNoLogin(maps);
    }

    @Override
    public void courseLevelNoLoginSucc(List<CourseLevelBean> courseLevelBeanList) {
        // Only the first level in the reply is stored. A null or empty reply leaves the stored
        // level and the current tabs unchanged.
        if (courseLevelBeanList != null && courseLevelBeanList.size() > 0){
            LocalDataUtils.getInstance().setCourseLevel(courseLevelBeanList.get(0));
            initData();
        }
    }

    @Override
    public void courseLevelNoLoginFail(String msg, int errorcode) {

    }
}
