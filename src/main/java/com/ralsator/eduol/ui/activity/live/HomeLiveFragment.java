/*
 * Shows the live lessons of the user's selected course as two lists, one of lessons still to come
 * and one of past lessons, plus a seven-column week calendar with marked days. The view is built
 * first: initView registers a status layer over ll_view, wires pull-to-refresh and reads the
 * course. After that, lazyLoad, reload, refresh and refreshData all go through loadData, which
 * asks the presenter for the list. The presenter answers through showVideoList or showError. Those
 * methods switch the status layer between loading, empty, error, no-network and content.
 */
package com.ralsator.eduol.ui.activity.live;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.taltevan.base.sample.loadsir.EmptyCallback;
import com.taltevan.base.sample.loadsir.ErrorCallback;
import com.taltevan.base.sample.loadsir.LoadingCallback;
import com.taltevan.base.sample.loadsir.NoNetworkCallback;
import com.taltevan.base.common.BaseLazyFragment;
import com.taltevan.base.common.BasePresenter;
import com.ralsator.eduol.R;
import com.ralsator.eduol.mvp.presenter.VipLivePresenter;
import com.ralsator.eduol.mvp.view.LiveBeforeView;
import com.ralsator.eduol.entity.course.Course;
import com.ralsator.eduol.entity.video.VideoListBean;
import com.ralsator.eduol.entity.video.VideoTeach;
import com.ralsator.eduol.ui.activity.mine.FeedBackAct;
import com.ralsator.eduol.ui.adapter.home.HomeLiveAdapter;
import com.ralsator.eduol.ui.adapter.live.CalenderAdapter;
import com.ralsator.eduol.util.ListUtils;
import com.ralsator.eduol.util.common.AppUtils;
import com.ralsator.eduol.util.common.LoginChecker;
import com.ralsator.eduol.util.user.UserManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * The fragment is the presenter's view, so the presenter's results come back into showVideoList
 * and showError.
 */
public class HomeLiveFragment extends BaseLazyFragment implements LiveBeforeView, CancelAdapt {

    @BindView(R.id.tv_index_month)
    TextView tvIndexMonth;
    @BindView(R.id.ll_vip_review)
    LinearLayout llVipReview;
    @BindView(R.id.ll_live_custom_center)
    LinearLayout llLiveCustomCenter;
    @BindView(R.id.rv_today_live)
    RecyclerView rvTodayLive;
    @BindView(R.id.rv_before_live)
    RecyclerView rvBeforeLive;
    @BindView(R.id.rv_calendar)
    RecyclerView rvCalendar;
    @BindView(R.id.tv_look_more)
    TextView tvLookMore;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smart_refresh;
    @BindView(R.id.ll_view)
    LinearLayout ll_view;

    /**
     * Read in initView and again in refreshData, and loadData sends its id; when it is null,
     * loadData shows the error page.
     */
    private Course course;
    /**
     * Created in initView, and every later method that switches the page state relies on it.
     */
    private LoadService loadService;
    /**
     * The full list from the last successful response; showError also checks it to tell a first
     * failed load from a later one.
     */
    private List<VideoTeach> videoTeachs;
    private HomeLiveAdapter todayAdapter;
    private List<VideoTeach> todayTeachs;
    private List<VideoTeach> beforeTeachs;
    private HomeLiveAdapter beforeAdapter;
    private CalenderAdapter calendarAdapter;
    /**
     * True until the first lazy load runs, so becoming visible again does not fetch the list
     * again.
     */
    private boolean needLoad = true;

    @Override
    protected BasePresenter getPresenter() {
        return createPresenter();
    }

    @Override
    protected void lazyLoad() {//懒加载
        // Loads only while visible and only once; later loads come from pull-to-refresh, the
        // reload button or refreshData.
        if (isVisible && needLoad) {
            loadService.showCallback(LoadingCallback.class);
            loadData();
            needLoad = false;
        }
    }


    protected VipLivePresenter createPresenter() {
        return new VipLivePresenter(this);
    }

    private void initView() {
        // Wraps ll_view so loading, empty, error and no-network pages can replace its content;
        // tapping such a page calls onReload and fetches again.
        loadService = LoadSir.getDefault().register(ll_view, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadService.showCallback(LoadingCallback.class);
                loadData();
            }
        });
        loadService.showCallback(LoadingCallback.class);
        smart_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                loadData();
            }
        });
        Calendar calendar = Calendar.getInstance();
        // Month is zero-based in Calendar, so one is added; in March of some year the label reads
        // year + ".3", with no zero padding.
        tvIndexMonth.setText(calendar.get(Calendar.YEAR) + "." + (calendar.get(Calendar.MONTH) + 1));

        course = UserManager.getInstance().getSelectedCourse();
    }

    /**
     * Without a course or without network the request is not sent, so the refresh spinner is
     * stopped here or it would keep spinning.
     */
    private void loadData() {
        if (course != null) {
            Map<String, String> map = new HashMap<>();
            map.put("courseId", "" + course.getId());
            if (AppUtils.isNetworkAvailable(getActivity())) {
                ((VipLivePresenter) mPresenter).loadVideoList(map);
            } else {
                loadService.showCallback(NoNetworkCallback.class);
                smart_refresh.finishRefresh();
            }
        } else {
            loadService.showCallback(ErrorCallback.class);
            smart_refresh.finishRefresh();
        }
    }

    @Override
    public void showVideoList(VideoListBean videoListBean) {
        // Stops the pull-to-refresh animation after a 300 ms delay; this runs before the empty
        // check so that both paths end the refresh.
        smart_refresh.finishRefresh(300);
        if (videoListBean == null || ListUtils.isEmpty(videoListBean.videoTeachs)) {
            loadService.showCallback(EmptyCallback.class);
            return;
        }
        videoTeachs = videoListBean.videoTeachs;
        Map<String, Boolean> isSubscribedMap = new HashMap<>();// 已预约的videoId
        // Turns the comma list of subscribed ids into map keys; for "12,,34" the keys are "12" and
        // "34", and empty pieces are skipped.
        if (!ListUtils.isEmpty(videoListBean.videoTeachIds)) {
            String videoTeachIds = videoListBean.videoTeachIds;
            if (videoTeachIds != null && !videoTeachIds.equals("")) {
                String[] split = videoTeachIds.split(",");
                for (String s : split) {
                    if (s != null && !s.equals("")) {
                        isSubscribedMap.put(s, true);
                    }
                }
            }
        }
        todayTeachs = new ArrayList<>();
        beforeTeachs = new ArrayList<>();
        // Cannot be true here, since the same list was checked above before the method could get
        // this far.
        if (ListUtils.isEmpty(videoTeachs)) {
            return;
        } else {
            for (VideoTeach teach : videoTeachs) {
                // The split uses only the start time: lessons that have started go to the past
                // list, and all others go to the upcoming list, whatever their day.
                if (LoginChecker.isPast(LoginChecker.parseDate(teach.getbTime()))) {
                    beforeTeachs.add(teach);
                } else {
                    //判断是不是今天
                    todayTeachs.add(teach);
                }
            }
            //设置数据
            if (getActivity() != null) {

                // New adapters are created on every load, and both share the same subscribed map
                // so each item can show whether it is booked.
                todayAdapter = new HomeLiveAdapter(R.layout.home_live_item, todayTeachs, getActivity());
                //设置预约列表
                todayAdapter.setSubscribedMap(isSubscribedMap);
                // Vertical scrolling is turned off in this list's layout manager, so the list does
                // not take vertical scroll gestures for itself.
                rvTodayLive.setLayoutManager(new LinearLayoutManager(mContext) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                rvTodayLive.setAdapter(todayAdapter);
                // Only the upcoming list gets a no-data view; an empty past list just shows
                // nothing.
                if (ListUtils.isEmpty(todayTeachs)) {
                    View view = View.inflate(mContext, R.layout.nodata_view_item, null);
                    todayAdapter.setEmptyView(view);
                }

                beforeAdapter = new HomeLiveAdapter(R.layout.home_live_item, beforeTeachs, getActivity());
                beforeAdapter.setSubscribedMap(isSubscribedMap);
                rvBeforeLive.setLayoutManager(new LinearLayoutManager(mContext) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                rvBeforeLive.setAdapter(beforeAdapter);
            }
            // A failure while building the calendar is only logged, so the lists are still shown
            // by showSuccess.
            try {
                initCalendar();
            } catch (Exception e) {
                e.printStackTrace();
            }
            loadService.showSuccess();
        }
    }

    @Override
    public void showError(String msg, int status) {
        // A 2000 status before any list has loaded shows the empty page; any other status, or a
        // 2000 after a successful load, shows the error page.
        if (status == 2000 && videoTeachs == null) {
            loadService.showCallback(EmptyCallback.class);
        } else {
            loadService.showCallback(ErrorCallback.class);
        }
        smart_refresh.finishRefresh();
    }

    /**
     * 初始化日历
     */
    private void initCalendar() {

        // One cell per day from getWeekDays for the current date, laid out seven per row.
        List<String> weeks = LoginChecker.getWeekDays(LoginChecker.getCurrentDate());
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 7);
        calendarAdapter = new CalenderAdapter(getActivity(), R.layout.grid_calender_item, weeks, getCalendarMarks());
        rvCalendar.setLayoutManager(layoutManager);
        rvCalendar.setAdapter(calendarAdapter);

    }

    /**
     * Maps day-of-month text with no zero padding, such as "5", to true for lessons in the current
     * month. Only the month number is compared. Suppose today is the 15th. A lesson on the 10th is
     * marked only if its state is 2. A lesson on the 20th is marked in any state. A start time
     * that cannot be parsed stops the loop, so entries after it get no mark.
     */
    private HashMap<String, Boolean> getCalendarMarks() {
        SimpleDateFormat format2Long = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        HashMap<String, Boolean> map = new HashMap<>();
        int nowMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        int nowDate = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        for (VideoTeach teach : videoTeachs) {
            try {
                Date date = format2Long.parse(teach.getbTime());
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                if (nowMonth == calendar.get(Calendar.MONTH) + 1) {

                    if (calendar.get(Calendar.DAY_OF_MONTH) < nowDate) {
                        if (teach.getState() == 2)
                            map.put(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)), true);
                    } else {
                        map.put(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)), true);
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
                break;
            }
        }
        return map;
    }

    /**
     * 用于刷新当前页数据
     */
    public void refreshData() {
        if (isAdded() && getActivity() != null) {
            course = UserManager.getInstance().getSelectedCourse();
            loadService.showCallback(LoadingCallback.class);
            loadData();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.live_fragment;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // Runs initView once the layout exists, which sets up the status layer and the refresh
        // listener used by every later load.
        initView();
    }


    @OnClick({R.id.ll_vip_review, R.id.ll_live_custom_center, R.id.tv_look_more})
    public void onViewClicked(View view) {
        // Every click needs a logged-in user; if the login check fails, the method returns before
        // any screen is opened.
        if (!LoginChecker.checkLogin(getActivity())) {

            return;
        }
        switch (view.getId()) {
            case R.id.ll_vip_review://查看回看
                startActivity(new Intent(getActivity(), VipLiveBeforeAct.class));
                break;
            case R.id.ll_live_custom_center://内容反馈
                if (!LoginChecker.checkLogin(getActivity())) {
                    return;
                }
                startActivity(new Intent(mContext, FeedBackAct.class));
                break;
            case R.id.tv_look_more:
                startActivity(new Intent(getActivity(), VipLiveBeforeAct.class));
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
