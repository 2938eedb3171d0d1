/*
 * Loads the video list for one course material and shows it as an expandable list with a pinned
 * group header. finishCreateView registers a LoadSir wrapper and, only when a course and a
 * non-zero pending material id were given through newInstance, copies them into the request fields
 * and asks VipLivePresenter for the videos. onCoursesLoaded builds the adapter, expands every
 * group, marks the last learned video from the local record and posts a "SELECT_VIDEO_TOP" event
 * that this fragment's own subscriber turns into a list selection. The loaded data is also handed
 * to HomeMyCourseVideosAct when that is the host.
 */
package com.ralsator.eduol.ui.activity.home.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.greendao.entity.LearnRecord;
import com.greendao.dao.LearnRecordDao;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.taltevan.base.sample.loadsir.CodeErrorCallback;
import com.taltevan.base.sample.loadsir.ErrorCallback;
import com.taltevan.base.sample.loadsir.LoadingCallback;
import com.taltevan.base.sample.loadsir.NoNetworkCallback;
import com.taltevan.base.common.BaseLazyFragment;
import com.taltevan.base.common.BasePresenter;
import com.ralsator.eduol.R;
import com.ralsator.eduol.mvp.presenter.VipLivePresenter;
import com.ralsator.eduol.mvp.view.LiveBeforeView;
import com.ralsator.eduol.entity.course.Course;
import com.ralsator.eduol.entity.event.MessageEvent;
import com.ralsator.eduol.entity.video.Video;
import com.ralsator.eduol.pay.PinnedHeaderExpandableListView;
import com.ralsator.eduol.ui.activity.home.HomeMyCourseVideosAct;
import com.ralsator.eduol.ui.adapter.mine.CourseVideoAdapter;
import com.ralsator.eduol.util.ListUtils;
import com.ralsator.eduol.util.common.AppUtils;
import com.ralsator.eduol.util.user.UserManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyCourseVideosFragment extends BaseLazyFragment implements LiveBeforeView,PinnedHeaderExpandableListView.OnHeaderUpdateListener{
    @BindView(R.id.mycourse_explist)
    PinnedHeaderExpandableListView mycourse_explist;
    @BindView(R.id.video_parent)
    LinearLayout video_parent;

    /**
     * Material id handed in by newInstance; 0 means nothing is requested on creation.
     */
    private int pendingMateriaId = 0;
    private int expandMode = 0;
    private int materiaProperId = 0;
    /**
     * Filled from course.getId() in finishCreateView, then sent as a request parameter and to the
     * adapter.
     */
    private int subCourseId = 0;
    private int itemsId;
    private Course course;

    private List<Course> courses;
    private CourseVideoAdapter adapter;


    @Override
    public int getLayoutResId() {
        return R.layout.my_course_videos_fragment;
    }

    @Override
    protected BasePresenter getPresenter() {
        // requestCourseVideos casts mPresenter to VipLivePresenter, so this must keep returning
        // that type.
        return createPresenter();
    }

    private LoadService loadService;
    private CourseVideoAdapter.CourseVideoListener adapterListener;

    public static MyCourseVideosFragment newInstance(int itemsId, Course course, int pendingMateriaId, int expandMode, CourseVideoAdapter.CourseVideoListener listener) {
        MyCourseVideosFragment mFragment = new MyCourseVideosFragment();
        mFragment.itemsId = itemsId;
        mFragment.course = course;
        mFragment.pendingMateriaId = pendingMateriaId;
        mFragment.expandMode = expandMode;
        mFragment.adapterListener = listener;
        return mFragment;
    }

    @Override
    public void finishCreateView(Bundle state) {
        loadService = LoadSir.getDefault().register(video_parent, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadService.showCallback(LoadingCallback.class);
                requestCourseVideos();
            }
        });
        // Without a course, or with a zero material id, no request is made.
        if (course != null && pendingMateriaId != 0) {
            subCourseId = course.getId();
            materiaProperId = pendingMateriaId;
            requestCourseVideos();
        }
    }

    protected VipLivePresenter createPresenter() {
        return new VipLivePresenter(this);
    }

    /**
     * Every value is sent as a string; with no network the no-network state is shown and the
     * presenter is not called.
     */
    public void requestCourseVideos() {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("userId", "" + UserManager.getInstance().getUserId());
        paramsMap.put("subCourseId", "" + subCourseId);
        paramsMap.put("materiaProperId", "" + materiaProperId);
        paramsMap.put("itemsId", "" + itemsId);
        loadService.showCallback(LoadingCallback.class);
        if (AppUtils.isNetworkAvailable(getActivity()))
            ((VipLivePresenter) mPresenter).loadCourseVideos(paramsMap);
        else {
            loadService.showCallback(NoNetworkCallback.class);
        }

    }


    @Override
    public void onCoursesLoaded(List<Course> courses) {
        this.courses = courses;
        // When ListUtils reports the list empty, the error state is shown rather than an empty
        // one.
        if (!ListUtils.isEmpty(courses)) {
            adapter = new CourseVideoAdapter(getActivity(), this.courses, adapterListener, true, expandMode,itemsId,subCourseId);
            if (mycourse_explist != null) {
                mycourse_explist.setAdapter(adapter);
                mycourse_explist.setDividerHeight(0);
                // Read once, before any expansion, while all groups are collapsed, so it equals
                // the group count and every group gets expanded.
                int groupCount = mycourse_explist.getCount();
                for (int i = 0; i < groupCount; i++) {
                    mycourse_explist.expandGroup(i);
                }
            }
            // The last record for this account, order and material type is matched by video id. break
            // leaves only the inner loop, so a match in a later group overwrites the selection and
            // posts another scroll.
            LearnRecord _record = new LearnRecordDao().queryLastRecord(UserManager.getInstance().getUser(), materiaProperId, itemsId);
            if (_record != null) {
                for (int i = 0; i < courses.size(); i++) {
                    for (int j = 0; j < courses.get(i).getVideos().size(); j++) {
                        if (courses.get(i).getVideos().get(j).getId().equals(_record.getVideoId())) {
                            adapter.coursePosition = i;
                            adapter.videoPosition = j;
                            Video bean = courses.get(i).getVideos().get(j);
                            // 延迟滚动到上次学习的视频
                            new android.os.Handler().postDelayed(new Runnable() {
                                // The runnable reads adapter.coursePosition and videoPosition when
                                // it runs, so with several matches every posted scroll uses the
                                // last match.
                                public void run() {
                                    Map<String, String> map = new HashMap<String, String>();
                                    // The child's flat list position, groups counted, is sent less one.
                                    int flatPos = adapter.videoPosition;
                                    if (mycourse_explist != null) {
                                        // For example, with group 0 holding three videos and all
                                        // groups expanded, child (1, 0) sits at flat position 5,
                                        // so 4 is sent and the subscriber's +1 selects that child.
                                        // If the list view is gone, the raw video index is sent
                                        // instead.
                                        flatPos = mycourse_explist.getFlatListPosition(ExpandableListView.getPackedPositionForChild(adapter.coursePosition, adapter.videoPosition)) - 1;
                                    }
                                    map.put("pos", "" + flatPos);
                                    EventBus.getDefault().post(new MessageEvent("SELECT_VIDEO_TOP", map));
                                }
                            }, 200);
                            break;
                        }

                    }
                }
            }

            if (getActivity() != null && !getActivity().isFinishing()) {
                if (getActivity() instanceof HomeMyCourseVideosAct){
                    HomeMyCourseVideosAct act = (HomeMyCourseVideosAct) getActivity();
                    if(act !=null ){
                        // Passes the list and adapter to the host activity, with null as the third
                        // argument.
                        act.setCourseData(courses, adapter, null);
                    }
                }
            }

            loadService.showSuccess();
        } else {
            loadService.showCallback(ErrorCallback.class);
        }
    }

    @Override
    public void onLoadError(String msg, int flag) {
        // Flag 2000 selects the code-error state; any other flag selects the generic error state.
        if (flag == 2000) {
            loadService.showCallback(CodeErrorCallback.class);
        } else {
            loadService.showCallback(ErrorCallback.class);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {

        if (event.getEventType() != null) {
            switch (event.getEventType()) {
                case "SELECT_VIDEO_TOP":
                    if (event.getEventMap() != null) {
                        if(mycourse_explist != null ) {
                            String pos = event.getEventMap().get("pos");
                            if(!TextUtils.isEmpty(pos)){
                                // setSelection takes a flat list position, so the sent position is
                                // shifted by one. For example, pos "3" selects flat row 4.
                                mycourse_explist.setSelection(Integer.parseInt(pos) + 1);
                            }
                        }
                    }
                    break;
                default:
                    break;

            }


        }
    }


    @Override
    public View createPinnedHeader() {
        View view = getLayoutInflater().inflate(R.layout.mycourse_group_item, null);
        view.setLayoutParams(new android.widget.AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        view.setOnClickListener(null);
        return view;
    }

    /**
     * 绑定数据
     */
    @Override
    public void configurePinnedHeader(View groupView, int groupPosition) {
        // -1 means there is no group to pin; otherwise the header shows that group's course name,
        // taken from the adapter.
        if (groupPosition != -1) {
            Course gData = adapter.getGroup(groupPosition);

            TextView tv = (TextView) groupView.findViewById(R.id.mycourse_group_contitle);
            tv.setText(gData.getName());


        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
