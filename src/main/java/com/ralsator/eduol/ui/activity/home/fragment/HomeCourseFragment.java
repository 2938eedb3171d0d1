/*
 * Builds the course home screen for the course and course level read from UserManager. On the
 * first lazy load, on a LoadSir reload and on reloadCourse, loadData starts four separate loads:
 * the ad banner, the exam countdown, the live-video row and the first page of news. The
 * CourseLevelView callbacks then fill or hide each section. The live-video and news callbacks both
 * end the pull-to-refresh spinner, but only the news path moves the LoadSir wrapper to success or
 * error. pageIndex and isLoadMore carry paging state from requestNews to its callbacks, and
 * onResume separately decides from the local learn-record store whether the resume-last-video bar
 * is shown.
 */
package com.ralsator.eduol.ui.activity.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.greendao.dao.LearnRecordDao;
import com.greendao.entity.LearnRecord;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.taltevan.base.common.BaseLazyFragment;
import com.taltevan.base.common.BasePresenter;
import com.taltevan.base.http.CommonSubscriber;
import com.taltevan.base.sample.loadsir.ErrorCallback;
import com.taltevan.base.sample.loadsir.LoadingCallback;
import com.ralsator.eduol.R;
import com.ralsator.eduol.entity.course.Course;
import com.ralsator.eduol.entity.course.CourseLevelBean;
import com.ralsator.eduol.entity.event.MessageEvent;
import com.ralsator.eduol.entity.home.AppAD;
import com.ralsator.eduol.entity.home.AppNews;
import com.ralsator.eduol.entity.home.HomeTestTimeBean;
import com.ralsator.eduol.entity.home.HomeVideoBean;
import com.ralsator.eduol.mvp.presenter.CourseLevelPresenter;
import com.ralsator.eduol.mvp.view.CourseLevelView;
import com.ralsator.eduol.ui.activity.home.HomeChapterWeightAct;
import com.ralsator.eduol.ui.activity.home.HomeComproblemsAct;
import com.ralsator.eduol.ui.activity.home.HomeCourseDetailsAct;
import com.ralsator.eduol.ui.activity.home.HomeMyCourseVideosAct;
import com.ralsator.eduol.ui.activity.home.HomeProcessAct;
import com.ralsator.eduol.ui.activity.home.SelectCourseCenterAct;
import com.ralsator.eduol.ui.activity.mine.MineCourseAct;
import com.ralsator.eduol.ui.adapter.home.HomeLiveVideoAdapter;
import com.ralsator.eduol.ui.adapter.home.HomeNewsAdapter;
import com.ralsator.eduol.util.ListUtils;
import com.ralsator.eduol.util.common.AppUtils;
import com.ralsator.eduol.util.common.LoginChecker;
import com.ralsator.eduol.util.data.PreferenceUtils;
import com.ralsator.eduol.util.user.UserManager;
import com.ralsator.eduol.util.JsonUtil;
import com.ralsator.eduol.util.img.loader.GlideImageLoader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.socialize.UMShareAPI;
import com.youth.banner.Banner;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeCourseFragment extends BaseLazyFragment implements CourseLevelView, OnRefreshLoadMoreListener {
    @BindView(R.id.banner) Banner banner;
    @BindView(R.id.ll_home_course) LinearLayout llHomeCourse;
    @BindView(R.id.ll_home_apply) LinearLayout llHomeApply;
    @BindView(R.id.ll_home_test) LinearLayout llHomeTest;
    @BindView(R.id.ll_home_question) LinearLayout llHomeQuestion;
    @BindView(R.id.tv_test_time) TextView tvTestTime;
    @BindView(R.id.ll_test_time) LinearLayout llTestTime;
    @BindView(R.id.ll_view) View ll_view;
    @BindView(R.id.rv_video_one) RecyclerView rvVideoOne;
    @BindView(R.id.ll_video_live) LinearLayout llVideoLive;
    @BindView(R.id.ll_video_news) LinearLayout llVideoNews;
    @BindView(R.id.rv_video_news) RecyclerView rvVideoNews;
    @BindView(R.id.smart_refresh) SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.learn_record_video_bottom) RelativeLayout learn_record_video_bottom;
    @BindView(R.id.tv_course_title)
    TextView tv_course_title;
    private HomeNewsAdapter newsAdapter;
    /**
     * Set on every requestNews call. showNews reads it to append instead of replace, and
     * onNewsError reads it to roll back the page number.
     */
    private boolean isLoadMore;
    private HomeLiveVideoAdapter liveVideoAdapter;
    /**
     * The first four live videos at most, the same list the row adapter shows, so a click position
     * indexes straight into it.
     */
    private List<HomeVideoBean> videoList;
    /**
     * The full, untrimmed live-video list from the last successful load; the "more" button passes
     * it on.
     */
    private List<HomeVideoBean> liveVideos;
    /**
     * Item types for the news adapter; showNews only assigns 1 (no video URL) and 2 (has a video
     * URL).
     */
    public static final int VIEW_TYPE_1 = 1;
    public static final int VIEW_TYPE_2 = 2;
    public static final int VIEW_TYPE_3 = 3;
    public static final int VIEW_TYPE_4 = 4;
    public List<AppAD> ads;

    @BindView(R.id.tv_video_one_title) TextView tvVideoOneTitle;
    @BindView(R.id.tv_video_one_more) TextView tvVideoOneMore;//更多
    private LoadService loadService;

    /**
     * One-based news page. It is reset to 1 on refresh, incremented on load-more and decremented
     * when a load-more page comes back empty.
     */
    private int pageIndex = 1;

    @Override
    public int getLayoutResId() {
        return R.layout.home_course_fragment;
    }

    @Override
    protected BasePresenter getPresenter() {
        return createPresenter();
    }

    @Override
    public void finishCreateView(Bundle state) {
        // Wraps ll_view so LoadSir can swap in loading or error pages; a reload shows loading and
        // reruns all four loads.
        loadService = LoadSir.getDefault().register(ll_view, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadService.showCallback(LoadingCallback.class);
                loadData();
            }
        });

        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Turning off the list's own vertical scrolling leaves scrolling to the surrounding page,
        // so the news list does not scroll separately inside it.
        rvVideoNews.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Starts empty; showNews replaces or appends items and onNewsError clears them.
        newsAdapter = new HomeNewsAdapter(new ArrayList<AppNews>());
        rvVideoNews.setAdapter(newsAdapter);
    }

    @Override
    protected void lazyLoad() {
        loadData();
    }

    public HomeCourseFragment() {
        // Required empty public constructor
    }

    protected CourseLevelPresenter createPresenter() {
        return new CourseLevelPresenter(this);
    }

    /**
     * Read once when the fragment is constructed and re-read only by reloadCourse; a null course
     * makes every course-dependent loader skip its request.
     */
    private Course course = UserManager.getInstance().getSelectedCourse();
    private CourseLevelBean courseLevel = UserManager.getInstance().getCourseLevel();

    /**
     * Only requestNews ever resolves the LoadSir wrapper, so with no course selected it shows
     * success right away and the screen does not stay on loading.
     */
    private void loadData() {
        loadBanner();
        loadTestTime();
        loadLiveVideos();
        requestNews(false);
    }


    private void loadBanner(){
        AppUtils.loadAds(getActivity(), new CommonSubscriber<List<AppAD>>(){
            @Override
            protected void onSuccess(List<AppAD> data) {
                // A null or empty ad list leaves any banner already shown unchanged.
                if (data != null && data.size() > 0) {
                    ads = data;
                    if (ads != null && ads.size() > 0) {
                        showBanner(ads);
                    }
                }
            }

            @Override
            protected void onFail(String msg, int code, boolean isNetError) {
            }
        }, false);
    }

    /**
     * Kept as a field because showTestTime uses it to pick this course's entry out of the
     * response.
     */
    private String courseId = null;
    /**
     * 请求考试时间
     */
    private void loadTestTime() {
        if (course != null) {
            courseId = String.valueOf(course.getId());
            ((CourseLevelPresenter) mPresenter).getTestTime(ListUtils.buildParams("courseID",courseId));
        }
    }

    @Override
    public void showTestTime(String data) {
        // Hiding first means each early return below leaves the countdown hidden. It is shown only
        // when the result code is 1, an entry exists for courseId and it parses to a non-null
        // bean.
        hideTestTime();
        if (ListUtils.isEmpty(data)) return;
        if (AppUtils.getResultCode(data) != 1) return;
        String testTimeJson = AppUtils.getResultData(data, courseId);
        if (ListUtils.isEmpty(testTimeJson)) return;
        try {
            HomeTestTimeBean bean = JsonUtil.fromJson(testTimeJson, HomeTestTimeBean.class);
            if (bean == null) return;
            tvTestTime.setText(bean.getDay());
            llTestTime.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            hideTestTime();
        }
    }

    @Override
    public void onTestTimeError(String msg, int code) {
        hideTestTime();
    }

    private void hideTestTime() {
        // unbind nulls the bound views, so a response that arrives after unbinding must not touch
        // them.
        if (llTestTime != null) {
            llTestTime.setVisibility(View.GONE);
        }
    }

    /**
     * 请求直播课程
     */
    private void loadLiveVideos() {
        // Both the course and the course level are needed; if either is null no request is made
        // and the row keeps its last state.
        if (course != null && courseLevel != null) {
            String courseId = String.valueOf(course.getId());
            String courseAttrId = String.valueOf(courseLevel.getId());

            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("courseId", courseId);
            hashMap.put("courseAttrId", courseAttrId);
            // Sends the stored city id as provinceId, which is why MainEvent reloads this row when
            // a city is selected.
            hashMap.put("provinceId",""+ PreferenceUtils.getInt(mContext,"selectedcityId"));

            ((CourseLevelPresenter) mPresenter).getLiveVideos(hashMap);
        }
    }

    @Override
    public void showLiveVideos(List<HomeVideoBean> list) {
        // Ends the refresh spinner as soon as the live videos arrive, whether or not news is still
        // pending.
        finishRefresh();
        if (ListUtils.isEmpty(list)) {
            llVideoLive.setVisibility(View.GONE);
            return;
        }
        llVideoLive.setVisibility(View.VISIBLE);
        liveVideos = list;
        showLiveVideoList(list);
    }

    @Override
    public void onLiveVideosError(String msg, int code) {
        finishRefresh();
        llVideoLive.setVisibility(View.GONE);
    }

    private void finishRefresh() {
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishRefresh();
            mSmartRefreshLayout.finishLoadMore();
        }
    }

    /**
     * 请求课程资讯
     */
    private void requestNews(boolean loadMore) {
        // With no course there is nothing to page through, so the spinner is ended and the wrapper
        // shown as success.
        if (course == null) {
            finishRefresh();
            loadService.showSuccess();
            return;
        }
        // Re-enabled on every request because an empty first page disables load-more in
        // onNewsError.
        mSmartRefreshLayout.setEnableLoadMore(true);//启用加载更多
        isLoadMore = loadMore;
        // For example, pages 1 and 2 already loaded: load-more asks for page 3, while a refresh
        // asks for page 1 again.
        if (loadMore) {
            pageIndex = pageIndex + 1;
        } else {
            pageIndex = 1;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("courseId", String.valueOf(course.getId()));
        params.put("pageIndex", String.valueOf(pageIndex));
        ((CourseLevelPresenter) mPresenter).getNews(params);
    }

    @Override
    public void showNews(List<AppNews> list) {
        // A null or empty page leaves the adapter as it is but still ends the spinner and shows
        // success below.
        if (list != null && list.size() > 0) {
            if (list != null && list.size() > 0) {
                for (AppNews news : list) {
                    if (ListUtils.isEmpty(news.getVideoUrl())) {
                        news.setItemType(VIEW_TYPE_1);//单张图片
                    } else {
                        news.setItemType(VIEW_TYPE_2);//视频
                    }
                }
            }
            if (isLoadMore) {
                newsAdapter.addData(list);//添加数据到末尾
            } else {
                newsAdapter.replaceNews(list);
            }
        }
        finishRefresh();
        loadService.showSuccess();
    }

    @Override
    public void onNewsError(String msg, int code) {
        finishRefresh();
        // Code 2000 means no data. On load-more the page number is stepped back, so after an empty
        // page 3 it returns to 2 and the next attempt asks for 3 again. On a first page the list
        // is cleared, an empty view is shown and load-more is turned off. Any other code shows the
        // error page, whose reload reruns loadData.
        if (code==2000){
            //没有数据
            if (isLoadMore){
                pageIndex--;
                showToast("暂无更多数据");
            }else {
                newsAdapter.replaceNews(null);
                View view=View.inflate(mContext,R.layout.loadsir_empty,null);
                newsAdapter.setEmptyView(view);
                mSmartRefreshLayout.setEnableLoadMore(false);
                loadService.showSuccess();
            }
        }else {
            loadService.showCallback(ErrorCallback.class);
        }
    }

    private void showBanner(List<AppAD> data) {
        List<String> imgs = new ArrayList<>();
        // Keeps only ads whose course id equals the selected course's id; with no course selected,
        // none match.
        for (AppAD ad : data) {
            if (course != null && ad.getCourseId().equals(course.getId())) {
                imgs.add("http://img.example/" + ad.getAdImage());
            }
        }
        // Falls back to a single empty image path so the banner still gets one page to display.
        if (ListUtils.isEmpty(imgs)) {
            imgs.add("");
        }
        if (banner != null) {
            banner.setImageLoader(new GlideImageLoader());
            banner.setImages(imgs);
            // Each page stays for 3000 ms before the banner advances.
            banner.setDelayTime(3000);
            banner.setIndicatorGravity(7);
            banner.start();
        }
    }


    /**
     * 动态展示直播课程
     */
    private void showLiveVideoList(List<HomeVideoBean> list) {
        // Reuses one list across loads and clears it first, so a reload never keeps items from a
        // previous course.
        if (videoList == null) {
            videoList = new ArrayList<>();
        }
        if (videoList.size() > 0) {
            videoList.clear();
        }
        // Copies indexes 0 to 3. A list of 6 shows 4 items and makes "more" visible, while a list
        // of exactly 4 shows all 4 and hides "more".
        for (int i = 0; i < list.size(); i++) {
            if (i <=3) {
                videoList.add(list.get(i));
            }
        }

        if (list.size() > 4) {
            tvVideoOneMore.setVisibility(View.VISIBLE);
        }else {
            tvVideoOneMore.setVisibility(View.GONE);
        }
        // A new layout manager and adapter are set on each call, so the row always shows the
        // current videoList.
        rvVideoOne.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        liveVideoAdapter = new HomeLiveVideoAdapter(R.layout.home_live_video_item, videoList);
        rvVideoOne.setAdapter(liveVideoAdapter);
        liveVideoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mContext.startActivity(new Intent(mContext, HomeCourseDetailsAct.class).putExtra("cItem", (Serializable) videoList.get(position)));
            }
        });
    }

    /**
     * A single handler for the six views that the binding class wires up.
     */
    @OnClick({R.id.ll_home_course, R.id.ll_home_apply, R.id.ll_home_test, R.id.ll_home_question, R.id.tv_video_one_more, R.id.learn_record_video_bottom})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_home_course:
                //课程
                if (!LoginChecker.checkLogin(getActivity())) return;
                startActivity(new Intent(getActivity(), MineCourseAct.class));
                break;
            case R.id.ll_home_apply:
                //流程
                if (course != null) {
                    startActivity(new Intent(getActivity(), HomeProcessAct.class).putExtra("chaCourse", course));
                }
                break;
            case R.id.ll_home_test:
                // Only this branch checks courseLevel rather than course before passing course on.
                if (courseLevel != null) {
                    //章节测
                    startActivity(new Intent(getActivity(), HomeChapterWeightAct.class).putExtra("chaCourse", course));
                }
                break;
            case R.id.ll_home_question:
                if (course != null) {
                    startActivity(new Intent(getActivity(), HomeComproblemsAct.class).putExtra("chaCourse", course));
                }
                break;
            case R.id.tv_video_one_more:
                //更多视频
                startActivity(new Intent(mContext, SelectCourseCenterAct.class).putExtra("data", (Serializable) liveVideos));
                break;
            case R.id.learn_record_video_bottom:
                // Reopens the player at the most recent stored record, passing its course, item,
                // type, Etime and from=1. Without a record nothing opens, but the bar is hidden
                // either way.
                LearnRecord learnRecord= new LearnRecordDao().queryLastRecord(UserManager.getInstance().getUser(),-1,-1);
                if (learnRecord !=null){
                    // Posted before the player activity is started.
                    EventBus.getDefault().post(new MessageEvent("SHOWTBS"));
                    startActivity(new Intent(mContext, HomeMyCourseVideosAct.class)
                            .putExtra("vCourse",new Course(learnRecord.getCourseId(), learnRecord.getCourseName()))
                            .putExtra("ItemId",learnRecord.getItemId())
                            .putExtra("Type",learnRecord.getType())
                            .putExtra("from",1)
                            .putExtra("Etime",learnRecord.getEtime())
                    );
                }
                learn_record_video_bottom.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The bar is hidden when the user is logged out or has no stored record. When "items" is
     * non-empty it is shown only if the record's item id matches one entry; for example, with
     * items "12,15" an item id of 15 shows it and 20 hides it.
     */
    private void updateLearnRecord() {
        if (LoginChecker.isLoggedIn()) {
            LearnRecord learnRecord= new LearnRecordDao().queryLastRecord(UserManager.getInstance().getUser(),-1,-1);
            if (learnRecord !=null){
                // "items" holds comma-separated item ids. When it is empty, any last record shows
                // the bar.
                if (!ListUtils.isEmpty(SPUtils.getInstance().getString("items"))){
                    String[] mycoursel=SPUtils.getInstance().getString("items").split(",");
                    // Hidden first so the loop only turns it back on for a matching id.
                    learn_record_video_bottom.setVisibility(View.GONE);
                    for (String m:mycoursel){
                        if (learnRecord.getItemId() != null && String.valueOf(learnRecord.getItemId()).equals(m)){
                            learn_record_video_bottom.setVisibility(View.VISIBLE);
                        }
                    }
                }else {
                    learn_record_video_bottom.setVisibility(View.VISIBLE);
                }

                // Set whenever a record exists, even if the bar stays hidden.
                tv_course_title.setText(learnRecord.getCourseName());
            }else {
                learn_record_video_bottom.setVisibility(View.GONE);
            }

        }else {
            learn_record_video_bottom.setVisibility(View.GONE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-evaluated on every resume, so the bar reflects the latest stored record each time the
        // fragment returns.
        updateLearnRecord();
    }

    /**
     * Re-reads the selected course and level before reloading; without this, loadData would keep
     * using the values captured when the fragment was constructed.
     */
    public void reloadCourse() {
        this.course = UserManager.getInstance().getSelectedCourse();
        this.courseLevel = UserManager.getInstance().getCourseLevel();
        loadData();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to UMShareAPI so its share flows receive their activity results.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        requestNews(true);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A pull-to-refresh reloads only the live videos and the first news page; the banner and
        // the exam countdown keep their current state.
        loadLiveVideos();
        requestNews(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MainEvent(MessageEvent messageEvent) {
        // Reloads only the live-video row, whose request carries the selected city, and only for
        // the course with id 35548.
        if (messageEvent.getEventType().equals("SELECT_CITY_HOME")&& course.getId()==35548){
            loadLiveVideos();
        }
    }
}
