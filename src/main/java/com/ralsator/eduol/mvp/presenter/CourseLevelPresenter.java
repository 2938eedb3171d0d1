/*
 * Each public method passes the caller's query map to one Retrofit endpoint and routes the result
 * to a CourseLevelView callback through request or requestString. The ApiService proxy is built
 * once per presenter. getCourseSets and getReplyList build a CourseApi or ExamService proxy on
 * every call. Methods that pass a null failure callback drop their errors, so the page gets no
 * callback at all when they fail.
 */
package com.ralsator.eduol.mvp.presenter;

import com.ralsator.eduol.api.ApiService;
import com.ralsator.eduol.api.CourseApi;
import com.ralsator.eduol.api.ExamService;
import com.ralsator.eduol.mvp.view.CourseLevelView;
import com.taltevan.base.http.RetrofitClient;

import java.util.Map;

/**
 * 课程层级、首页、下单、回复列表
 */
public class CourseLevelPresenter extends ApiPresenter<CourseLevelView> {

    private final ApiService api = RetrofitClient.getRetrofit().create(ApiService.class);

    public CourseLevelPresenter(CourseLevelView view) {
        super(view);
    }

    public void loadCourseLevels(Map<String, String> map) {
        // On failure the view first gets the generic onError and then the specific
        // onCourseLevelsFailed.
        request(api.getCourseLevels(map), mView::onCourseLevelsLoaded, (msg, code) -> {
            mView.onError(msg, code);
            mView.onCourseLevelsFailed(msg, code);
        });
    }

    public void loadCourseInfo(Map<String, String> map) {
        // Failures of the user course info go to showMessage; no separate error callback exists
        // for them.
        request(api.getUserCourseInfo(map), mView::onUserLoaded, mView::showMessage);
    }

    public void getTestTime(Map<String, String> map) {
        // requestString hands over the whole response body, so showTestTime must read the status
        // and value itself.
        requestString(api.getExamTime(map), mView::showTestTime, mView::onTestTimeError);
    }

    public void getLiveVideos(Map<String, String> map) {
        request(api.getItemList(map), mView::showLiveVideos, mView::onLiveVideosError);
    }

    public void getNews(Map<String, String> map) {
        request(api.getNewsList(map), mView::showNews, mView::onNewsError);
    }

    public void loadSignFlows(Map<String, String> map) {
        // Sign-flow failures go to showResult.
        request(api.getSignFlowList(map), mView::showFlows, mView::showResult);
    }

    public void getCommonProblems(Map<String, String> map) {
        request(api.getCommonQuestionList(map), mView::onQuestionsLoaded, mView::onQuestionsLoadFail);
    }

    public void getHomePlan(Map<String, String> map) {
        request(api.getExamSyllabus(map), mView::onPlanLoaded, mView::onPlanLoadFail);
    }

    public void getCourseSets(Map<String, String> map) {
        // A new CourseApi proxy is built on each call, and failures are ignored.
        request(RetrofitClient.getRetrofit().create(CourseApi.class).getCourseSetList(map), mView::showCourseSets, null);
    }

    public void createAlipayOrder(Map<String, String> map) {
        // Only success is reported; a failed Alipay order leaves the page without a callback.
        request(api.toPay(map), mView::payWithAlipay, null);
    }

    public void createWechatOrder(Map<String, String> map) {
        // The raw body goes to onWechatOrderResult, and failures are dropped.
        requestString(api.toPayByUserId(map), mView::onWechatOrderResult, null);
    }

    public void getReplyList(Map<String, String> map) {
        // A new ExamService proxy is built per call, and reply-list failures are ignored.
        request(RetrofitClient.getRetrofit().create(ExamService.class).getReplyList(map), mView::onReplyListSuccess, null);
    }
}
