/*
 * Sends the purchased-course, course-video and live-schedule requests through one ApiService proxy
 * built with the presenter, and routes each result to a pair of LiveBeforeView callbacks.
 */
package com.ralsator.eduol.mvp.presenter;

import com.ralsator.eduol.api.ApiService;
import com.ralsator.eduol.mvp.view.LiveBeforeView;
import com.taltevan.base.http.RetrofitClient;

import java.util.Map;

/**
 * 已购视频、VIP 录播、直播课表
 */
public class VipLivePresenter extends ApiPresenter<LiveBeforeView> {

    private final ApiService api = RetrofitClient.getRetrofit().create(ApiService.class);

    public VipLivePresenter(LiveBeforeView view) {
        super(view);
    }

    public void loadCourseVideos(Map<String, String> map) {
        request(api.getMyCourseVideos(map), mView::onCoursesLoaded, mView::onLoadError);
    }

    public void getCourseList(Map<String, String> map) {
        request(api.getCourseVideoList(map), mView::onCourseListSuccess, mView::onCourseListFail);
    }

    public void loadVideoList(Map<String, String> map) {
        // The live schedule arrives as a VideoListBean, holding the class list and the reserved-id
        // string together.
        request(api.getVideoTeachList(map), mView::showVideoList, mView::showError);
    }
}
