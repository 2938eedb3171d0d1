/*
 * Shows the videos cached on the device for one course, grouped in an expandable list whose
 * current group title stays pinned at the top, with LoadSir loading and empty states. newInstance
 * stores the course, indices, type and listener on fields. finishCreateView opens the
 * CacheManager, registers the load service on video_parent and shows loading. It then calls
 * loadVideos, which queries the cache by courseId and currentType, builds a CacheVideoAdapter,
 * expands the groups and passes the result to a HomeMyCourseVideosAct host. The CacheManager stays
 * open from finishCreateView until onDestroy, so loadVideos and reloads only work in between.
 */
package com.ralsator.eduol.ui.activity.home.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.taltevan.base.sample.loadsir.EmptyCallback;
import com.taltevan.base.sample.loadsir.LoadingCallback;
import com.taltevan.base.common.BaseLazyFragment;
import com.taltevan.base.common.BasePresenter;
import com.ralsator.eduol.R;
import com.ralsator.eduol.db.dao.CacheManager;
import com.ralsator.eduol.entity.course.Course;
import com.ralsator.eduol.pay.PinnedHeaderExpandableListView;
import com.ralsator.eduol.ui.activity.home.HomeMyCourseVideosAct;
import com.ralsator.eduol.ui.adapter.mine.CacheVideoAdapter;

import java.util.List;

/**
 * 点击录播课程的 缓存视频
 */

public class CacheCourseVideosFragment extends BaseLazyFragment implements
        ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, PinnedHeaderExpandableListView.OnHeaderUpdateListener {

    /**
     * Assigned by CacheCourseVideosFragment_ViewBinding; it also acts as the pinned-header list,
     * using this fragment as its header callback.
     */
    @BindView(R.id.mycourse_explist)
    PinnedHeaderExpandableListView mycourse_explist;

    @BindView(R.id.video_parent)
    LinearLayout video_parent;
    private List<Course> courses;
    private LoadService loadService;
    /**
     * parentIndex becomes currentType, the type key for the cache query, and 0 means nothing is
     * loaded; childIndex and type are passed to the adapter unchanged.
     */
    private int parentIndex = 0, childIndex = 0, type;
    private Course course;

    private int currentType = 0;
    /**
     * Opened in finishCreateView and closed in onDestroy; loadVideos must run while it is open.
     */
    private CacheManager courseLoader;
    private CacheVideoAdapter.CacheVideoListener listener;
    private CacheVideoAdapter adapter;
    private int courseId = 0;

    /**
     * Copies the arguments onto fields that finishCreateView and loadVideos read later.
     */
    public static CacheCourseVideosFragment newInstance(int type, Course course, int parentIndex,
                                                        int childIndex, CacheVideoAdapter.CacheVideoListener listener) {
        CacheCourseVideosFragment fragment = new CacheCourseVideosFragment();
        fragment.type = type;
        fragment.course = course;
        fragment.parentIndex = parentIndex;
        fragment.childIndex = childIndex;
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public void finishCreateView(Bundle state) {
        courseLoader = new CacheManager(getActivity());
        courseLoader.open();

        // A reload shows loading again and repeats the cache query with the current courseId and
        // currentType.
        loadService = LoadSir.getDefault().register(video_parent, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadService.showCallback(LoadingCallback.class);
                //加载数据
                loadVideos();
            }
        });

        //加载中
        loadService.showCallback(LoadingCallback.class);
        // With no course or a parentIndex of 0, no query runs and the loading view stays up.
        if (course == null || parentIndex == 0) {
            return;
        }
        courseId = course.getId();
        currentType = parentIndex;
        loadVideos();
    }

    @Override
    protected BasePresenter getPresenter() {
        // There is no presenter; data comes straight from CacheManager.
        return null;
    }

    public void loadVideos() {
        // The type goes to the query as text; for example, parentIndex 2 queries type "2".
        courses = courseLoader.queryCourses(courseId, String.valueOf(currentType));
        // Only null counts as empty here; a non-null list, even one with no items, takes the
        // success path.
        if (courses != null) {
            adapter = new CacheVideoAdapter(getActivity(), courses, listener,
                    true, childIndex, type, courseId);
            mycourse_explist.setAdapter(adapter);
            mycourse_explist.setDividerHeight(0);
            mycourse_explist.setOnChildClickListener(this);
            mycourse_explist.setOnGroupClickListener(this);
            mycourse_explist.setOnHeaderUpdateListener(this);
            // Expands the groups so the cached videos show at once.
            for (int i = 0, count = mycourse_explist.getCount(); i < count; i++) {
                mycourse_explist.expandGroup(i);
            }

            loadService.showSuccess();

            // The list and adapter go to the host only when it is a HomeMyCourseVideosAct that is
            // not finishing.
            if (getActivity() != null && !getActivity().isFinishing()) {
                if (getActivity() instanceof HomeMyCourseVideosAct) {
                    HomeMyCourseVideosAct act = (HomeMyCourseVideosAct) getActivity();
                    if (act != null)
                        act.setCourseData(courses, null, adapter);
                }
            }

        } else {
            loadService.showCallback(EmptyCallback.class);

        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {

        // Returning false leaves child clicks to the default handling and the adapter's listener.
        return false;
    }

    /**
     * Returning true consumes group clicks, so the expanded groups cannot be collapsed.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
                                int groupPosition, long id) {
        // return false if we need add,remove items.
        return true;
    }

    @Override
    public View createPinnedHeader() {
        // The header reuses the group item layout, so it looks like the group row it covers.
        View headerView = getLayoutInflater().inflate(
                R.layout.mycourse_group_item, null);
        headerView.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        headerView.setOnClickListener(null);
        return headerView;
    }

    @Override
    public void configurePinnedHeader(View headerView, int groupPosition) {
        // -1 means no group sits under the header, so nothing is drawn.
        if (groupPosition == -1) {
            return;
        }
        // Reads the adapter built in loadVideos to get the title of the group now under the
        // header.
        Course course = adapter.getGroup(groupPosition);
        TextView text = (TextView) headerView
                .findViewById(R.id.mycourse_group_contitle);
        text.setText(course.getName());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the cache connection opened in finishCreateView.
        courseLoader.close();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.cache_course_voides_ppw;
    }
}
