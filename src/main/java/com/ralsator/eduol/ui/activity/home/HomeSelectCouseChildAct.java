/*
 * Shows the second-level categories for a fixed course id taken from a string resource. When one
 * is tapped, it stores that category as the user's course level and returns to the home screen.
 * initData wires the list, the LoadSir wrapper around ll_rv and the click handlers, then calls
 * loadCourses. The presenter answers through onCourseLevelsLoaded or onError, and each of these
 * switches the LoadSir state. Item clicks index into the courseLevels list that the success
 * callback fills, and clicking the title closes the screen while the banner opens a web page.
 */
package com.ralsator.eduol.ui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.githang.statusbar.StatusBarCompat;
import com.greendao.manager.CourseDataManager;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.taltevan.base.common.BaseActivity;
import com.taltevan.base.common.BasePresenter;
import com.taltevan.base.sample.loadsir.EmptyCallback;
import com.taltevan.base.sample.loadsir.ErrorCallback;
import com.taltevan.base.sample.loadsir.LoadingCallback;
import com.taltevan.base.manager.ActivityStackManager;
import com.ralsator.eduol.R;
import com.ralsator.eduol.mvp.presenter.CourseLevelPresenter;
import com.ralsator.eduol.mvp.view.CourseLevelView;
import com.ralsator.eduol.base.BaseRecycleAdapter;
import com.ralsator.eduol.entity.User;
import com.ralsator.eduol.entity.course.Course;
import com.ralsator.eduol.entity.course.CourseLevelBean;
import com.ralsator.eduol.entity.event.MessageEvent;
import com.ralsator.eduol.ui.activity.HomeMainAct;
import com.ralsator.eduol.ui.activity.mine.AgreementWebViewAct;
import com.ralsator.eduol.util.ListUtils;
import com.ralsator.eduol.util.common.AppUtils;
import com.ralsator.eduol.util.common.LoginChecker;
import com.ralsator.eduol.util.data.PreferenceUtils;
import com.ralsator.eduol.util.user.UserManager;
import com.ralsator.eduol.util.img.loader.ImageLoader;
import com.ralsator.eduol.widget.NiceImageView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 二级分类选课
 */
public class HomeSelectCouseChildAct extends BaseActivity implements CourseLevelView {


    @BindView(R.id.view_banner)
    NiceImageView viewBanner;
    @BindView(R.id.rv_couse_child)
    RecyclerView rvCouseChild;
    private CourseLevelAdapter adapter;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_rv)
    View ll_rv;
    private LoadService loadService;//页面管理

    /**
     * Holds the last non-empty result and stays null until such a load arrives; adapter positions
     * from item clicks index straight into it.
     */
    private List<CourseLevelBean> courseLevels;

    /**
     * The casts of mPresenter to CourseLevelPresenter below depend on this returning that type.
     */
    @Override
    protected BasePresenter getPresenter() {
        return createPresenter();
    }

    @Override
    protected int getResViewId() {
        return R.layout.home_select_couse_child_activity;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        // With no selected course the login flow is started, but the setup below still runs in
        // this activity.
        if (UserManager.getInstance().getSelectedCourse() == null) {
            AppUtils.goLogin(this, "");
        }
        tvTitle.setText(getString(R.string.course_name));
        ImageLoader.loadImage(mContext,"http://m.school.example/images/2.png",viewBanner);
        adapter = new CourseLevelAdapter(R.layout.couse_child_item, new ArrayList<CourseLevelBean>());
        // Vertical scrolling is turned off in the layout manager, and focusable false keeps the
        // list from taking focus, so the list never scrolls by itself.
        rvCouseChild.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rvCouseChild.setFocusable(false);
        rvCouseChild.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Stores the tapped level first, so requestCourseInfo and the receivers of the
                // selectCourse event see it. It then closes both selection screens and brings
                // HomeMainAct forward; SINGLE_TOP reuses that activity if it is already on top
                // instead of stacking a new one.
                UserManager.getInstance().setCourseLevel(courseLevels.get(position));
                requestCourseInfo();
                EventBus.getDefault().post(new MessageEvent("selectCourse"));
                ActivityStackManager.getInstance().finishActivity(HomeSelectCouseAct.class);
                ActivityStackManager.getInstance().finishCurrentActivity();
                Intent intent = new Intent(mContext, HomeMainAct.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });
        // Wrapping ll_rv lets the loading, error and empty states replace the list; tapping one of
        // those states calls loadCourses again.
        loadService = LoadSir.getDefault().register(ll_rv, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadCourses();
            }
        });
        loadCourses();
    }


    protected CourseLevelPresenter createPresenter() {
        return new CourseLevelPresenter(this);
    }

    /**
     * 请求二级分类接口
     */
    private void loadCourses() {
        // Loading is shown before every request, reloads included. provinceId is the stored
        // selectedcityId int as a string, so 12 is sent as "12".
        loadService.showCallback(LoadingCallback.class);
        Map<String, String> map = new HashMap<>();
        map.put("courseId", getString(R.string.xkw_id));
        map.put("provinceId",PreferenceUtils.getInt(mContext,"selectedcityId")+"");
        ((CourseLevelPresenter) mPresenter).loadCourseLevels(map);
    }

    @Override
    public void onError(String s, int status) {
        // Any failure shows the error state whatever the message or status; a tap on that state
        // retries through loadCourses.
        loadService.showCallback(ErrorCallback.class);
    }

    @Override
    public void onCourseLevelsLoaded(List<CourseLevelBean> list) {
        // A null or empty list shows the empty state and leaves both courseLevels and the adapter
        // as they were.
        if (!ListUtils.isEmpty(list)) {
            courseLevels = list;
            adapter.notifyChangeData(courseLevels);
            loadService.showSuccess();
        } else {
            loadService.showCallback(EmptyCallback.class);
        }
    }


    /**
     * 检查选择的课程
     */
    private boolean checkSelectedCourse() {
        // Finds the course whose trimmed id string equals the xkw_id resource and makes it the
        // selected course. Course data is loaded only when no level has been chosen yet and the id
        // is not "0". Returns false when the list is null or no id matches.
        List<Course> courseList = UserManager.getInstance().getCourseList();
        if (courseList != null) {
            for (Course course : courseList) {
                if (getString(R.string.xkw_id).equals(course.getId().toString().trim())) {
                    UserManager.getInstance().setSelectedCourse(course);
                    if (UserManager.getInstance().getCourseLevel() == null && !"0".equals(getString(R.string.xkw_id)) && UserManager.getInstance().getSelectedCourse() != null) {
                        CourseDataManager.getInstance().loadCourseData(this, UserManager.getInstance().getSelectedCourse().getId(), false);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    private void requestCourseInfo() {
        // Does nothing when the user is logged out or offline. The id sent is whatever
        // AppUtils.getCourseId returns at that moment, so 5 is sent as "5".
        if (!LoginChecker.isLoggedIn()) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("courseId", AppUtils.getCourseId() + "");
        if (AppUtils.isNetworkAvailable(mContext)) {
            ((CourseLevelPresenter) mPresenter).loadCourseInfo(map);
        }
    }

    @Override
    public void showMessage(String message, int status) {
        // Appends the status to the message text, so message "fail" with status 2 shows "fail2".
        showToast(message + status);
    }

    @Override
    public void onUserLoaded(User user) {

    }

    @OnClick({R.id.tv_title, R.id.view_banner})
    public void onViewClicked(View view) {
        // Ids other than the two listed are ignored.
        switch (view.getId()) {
            case R.id.tv_title:
                finish();
                break;
            case R.id.view_banner:
                Intent intent = new Intent(mContext, AgreementWebViewAct.class);
                intent.putExtra("Url", "https://tk.school.example/m/free_ck.html?tdsourcetag=s_pcqq_aiomsg");
                startActivity(intent);
                break;
        }
    }

    /**
     * Adapter for CourseLevelBean rows. convert casts each item because the base adapter passes it
     * as Object, so only CourseLevelBean data may be given to this adapter.
     */
    private class CourseLevelAdapter extends BaseRecycleAdapter {

        public CourseLevelAdapter(int layoutResId, @Nullable List<CourseLevelBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindItem(helper, (CourseLevelBean) item);
        }

        protected void bindItem(BaseViewHolder helper, CourseLevelBean item) {
            helper.setText(R.id.item_tv_title, item.getName());
        }
    }
}
