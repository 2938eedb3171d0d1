/*
 * Lists the audition videos of a chosen sub-course and opens the player when a video is tapped.
 * The user picks a sub-course in CourseDetailsCatalogPopup, which showCatalog opens, for example
 * from the fgmt_course_qh click. onConfirm stores the sub-course id and variation and calls
 * loadAudition. loadAudition sends them through CourseListPresenter when the network is up, and
 * the presenter answers through onCoursesLoaded or onRequestResult. Each step switches the LoadSir
 * state on ll_view. That load service is registered in finishCreateView and must exist before
 * loadAudition runs.
 */
package com.ralsator.eduol.ui.activity.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.lxj.xpopup.XPopup;
import com.taltevan.base.sample.loadsir.EmptyCallback;
import com.taltevan.base.sample.loadsir.ErrorCallback;
import com.taltevan.base.sample.loadsir.LoadingCallback;
import com.taltevan.base.sample.loadsir.NoNetworkCallback;
import com.taltevan.base.common.BaseLazyFragment;
import com.taltevan.base.common.BasePresenter;
import com.ralsator.eduol.R;
import com.ralsator.eduol.mvp.presenter.CourseListPresenter;
import com.ralsator.eduol.mvp.view.CourseListView;
import com.ralsator.eduol.entity.course.Course;
import com.ralsator.eduol.entity.home.HomeVideoBean;
import com.ralsator.eduol.entity.video.Video;
import com.ralsator.eduol.ui.activity.live.VideoPlayBlackAct;
import com.ralsator.eduol.ui.adapter.course.CourseAdapter;
import com.ralsator.eduol.ui.dialog.CourseDetailsCatalogPopup;
import com.ralsator.eduol.util.common.AppUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeCourseAuditionFragment extends BaseLazyFragment
        implements
        ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, CourseListView, CourseDetailsCatalogPopup.CourseConfirmListener {

    @BindView(R.id.fgmt_coursename)
    TextView fgmt_coursename;

    @BindView(R.id.fgmt_course_qh)
    TextView fgmt_course_qh;

    @BindView(R.id.fgmt_course_group)
    ExpandableListView fgmt_course_group;
    @BindView(R.id.ll_view)
    View ll_view;
    @BindView(R.id.kc_fgmt_id)
    View kc_fgmt_id;
    private List<Course> courses;
    private Course course;
    private CourseAdapter adapter;
    private LoadService loadService;
    private Video video;
    private CourseDetailsCatalogPopup catalogPopup;
    private ViewPager viewPager;
    private HomeVideoBean videoBean;
    private Map<String, String> params = null;
    /**
     * Both ids are sent as request parameters by loadAudition and stay 0 until onConfirm sets
     * them.
     */
    public int subCourseId = 0;
    public int materialProperId = 0;
    private boolean enabled = true;
    /**
     * The last selection from onConfirm is restored in the popup the next time showCatalog opens
     * it.
     */
    private int selectedGroup = 0;
    private int selectedChild = 0;

    @Override
    protected BasePresenter getPresenter() {
        // loadAudition casts mPresenter to CourseListPresenter, so this must keep returning that
        // type.
        return createPresenter();
    }

    /**
     * Builds a new fragment and copies the arguments onto its fields.
     */
    public HomeCourseAuditionFragment newInstance(HomeVideoBean videoBean, Course course, ViewPager viewPager) {
        HomeCourseAuditionFragment fragment = new HomeCourseAuditionFragment();
        fragment.course = course;
        fragment.videoBean = videoBean;
        fragment.viewPager = viewPager;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Retaining the instance keeps course, videoBean and viewPager across configuration
        // changes, since they are held only in fields.
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onConfirm(Course subCourse, int variation, int selectedGroup, int selectedChild) {
        // The selection is saved even when the popup returns no sub-course.
        this.selectedGroup = selectedGroup;
        this.selectedChild = selectedChild;
        // 如果返回的不为空
        if (subCourse != null && variation != 0 && viewPager != null) {
            subCourseId = subCourse.getId();
            materialProperId = variation;
            if (fgmt_coursename != null) {
                fgmt_coursename.setText(subCourse.getName() + "");
            }
            loadAudition();
        } else if (viewPager != null) {
            // 从切换子课程退出问题，跳转到第一个界面
            viewPager.setCurrentItem(0);
        }
    }

    public void showCatalog(boolean isFirst) {
        // Opens only for a course with a child list and an attached activity; videoBean must also
        // be set, since its id goes to the popup.
        if (course != null && course.getChildrens() != null && getActivity() != null) {
            catalogPopup = new CourseDetailsCatalogPopup(getActivity(), videoBean.getId(), isFirst);
            catalogPopup.setOnConfirmListener(this);
            catalogPopup.setSelection(selectedGroup, selectedChild);
            // Sets the XPopup animation duration to 600 before the popup is shown.
            XPopup.setAnimationDuration(600);
            new XPopup.Builder(HomeCourseAuditionFragment.this.getActivity())
                    .asCustom(catalogPopup)
                    .show();
        }
    }

    @Override
    public void finishCreateView(Bundle state) {
        // Only registers the reload handler; nothing loads until onConfirm or a reload.
        loadService = LoadSir.getDefault().register(ll_view, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadService.showCallback(LoadingCallback.class);
                loadAudition();
            }
        });
    }

    protected CourseListPresenter createPresenter() {
        return new CourseListPresenter(this);
    }

    @OnClick(R.id.fgmt_course_qh)
    void Clicked(View view) {
        // 视频切换
        switch (view.getId()) {
            case R.id.fgmt_course_qh:
                showCatalog(false);
                break;
        }
    }

    public void loadAudition() {
        // Builds a new map on each call; ids become strings, so a subCourseId of 12 is sent as
        // "12".
        params = new HashMap<>();
        params.put("subcourseId", subCourseId + "");
        params.put("materiaProperId", materialProperId + "");
        // 加载中
        loadService.showCallback(LoadingCallback.class);

        // The network check runs before the presenter; offline shows the no-network state, and a
        // reload tries again.
        if (AppUtils.isNetworkAvailable(getActivity())) {
            ((CourseListPresenter) mPresenter).requestCourses(params);
        } else {
            // 无网络
            loadService.showCallback(NoNetworkCallback.class);
        }
    }

    @Override
    public void onCoursesLoaded(List<Course> result) {
        // Both null and empty results show the error state, not the empty one.
        if (result != null && result.size() > 0) {
            this.courses = result;
            if (courses != null) {
                // The play positions reset to the first video of the first group for the new list.
                adapter = new CourseAdapter(getActivity(), courses, catalogListener, false, false);
                adapter.videoPosition = 0;
                adapter.coursePosition = 0;
                // The list view is checked for null before the adapter is attached.
                if (fgmt_course_group != null) {
                    fgmt_course_group.setAdapter(adapter);
                    fgmt_course_group.setDividerHeight(0);
                    fgmt_course_group.setOnChildClickListener(this);
                    fgmt_course_group.setOnGroupClickListener(this);
                    for (int i = 0, count = fgmt_course_group.getCount(); i < count; i++) {
                        fgmt_course_group.expandGroup(i);
                    }
                }
            }
            loadService.showSuccess();
        } else {
            // 内容为空
            loadService.showCallback(ErrorCallback.class);
        }
    }

    @Override
    public void onRequestResult(String msg, int code) {
        // A code of 2000 shows the empty state; any other code shows the error state.
        if (code == 2000) {
            loadService.showCallback(EmptyCallback.class);
        } else {
            // 内容失败
            loadService.showCallback(ErrorCallback.class);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.course_fgmt_video_fragment;
    }

    /**
     * Passed to each new CourseAdapter; it looks up the video by group and child index in courses.
     */
    CourseAdapter.CourseAdapterListener catalogListener = new CourseAdapter.CourseAdapterListener() {

        @Override
        public void onVideoClick(Video v, int pindex, int cindex) {
            video = courses.get(pindex).getVideos().get(cindex);
            if (video != null) {
                // Records the played position in the adapter.
                adapter.videoPosition = cindex;
                adapter.coursePosition = pindex;
                // The section id goes as a string, and every "tk" in the video URL is replaced
                // with "s1.v" before the player starts.
                startActivity(new Intent(getActivity(), VideoPlayBlackAct.class)
                        .putExtra("sectionid", video.getId() + "")
                        .putExtra("Videotitle", video.getVideoTitle())
                        .putExtra("VideoUrl", video.getVideoUrl().replace("tk", "s1.v")));
            }
        }

        @Override
        public void onShare() {
            // Shares the video bean given in newInstance.
            AppUtils.share(getActivity(), videoBean);
        }
    };

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Returning false leaves child clicks to the adapter's own views.
        return false;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Consuming group clicks keeps every group expanded.
        return true;
    }
}
