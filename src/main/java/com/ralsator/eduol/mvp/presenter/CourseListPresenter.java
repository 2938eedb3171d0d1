/*
 * Serves the course-list pages. Each method sends the caller's map or file part to one endpoint of
 * ApiService or ExamService and routes the result to CourseListView callbacks. Both service
 * proxies are built once when the presenter is created and shared by all calls. Some endpoints
 * feed two callbacks in a fixed order, and others share one callback pair, so a page that
 * overrides a shared callback receives results from every method that uses it.
 */
package com.ralsator.eduol.mvp.presenter;

import com.ralsator.eduol.api.ApiService;
import com.ralsator.eduol.api.ExamService;
import com.ralsator.eduol.mvp.view.CourseListView;
import com.taltevan.base.http.RetrofitClient;

import java.util.Map;

import okhttp3.MultipartBody;

/**
 * 我的课程、学习记录、反馈、错题/收藏章节、试听
 */
public class CourseListPresenter extends ApiPresenter<CourseListView> {

    private final ApiService api = RetrofitClient.getRetrofit().create(ApiService.class);
    private final ExamService exam = RetrofitClient.getRetrofit().create(ExamService.class);

    public CourseListPresenter(CourseListView view) {
        super(view);
    }

    public void getCourseList(Map<String, String> map) {
        request(api.getMyCourseList(map), mView::onOrdersLoaded, mView::onOrderError);
    }

    /**
     * 没有失败回调: 失败时以 null 回调, 页面显示空数据
     */
    public void getLearnRecord(Map<String, String> map) {
        // On success both callbacks get the same data, onLearnRecordLoaded first and
        // showLearnRecord second.
        request(api.getLearnRecord(map), data -> {
            mView.onLearnRecordLoaded(data);
            mView.showLearnRecord(data);
        }, (msg, code) -> {
            // Implementers of both callbacks must handle null, because that is how a failure
            // arrives.
            mView.onLearnRecordLoaded(null);
            mView.showLearnRecord(null);
        });
    }

    public void getUserPaymentInfo(Map<String, String> map) {
        request(api.getRegistrationPaymentInfo(map), mView::onUserPaymentInfoSuccess, mView::onUserPaymentInfoFailure);
    }

    /**
     * Failure callback is null, so errors are dropped.
     */
    public void requestExpertsSuggest(Map<String, String> map) {
        request(api.getExpertsSuggest(map), mView::showExpertsSuggest, null);
    }

    public void uploadVideoFile(MultipartBody.Part file) {
        // Sends the multipart file part as is; onUploadVideoSuccess receives a String.
        request(api.uploadVideo(file), mView::onUploadVideoSuccess, mView::onUploadVideoFailure);
    }

    public void uploadPhotoFile(MultipartBody.Part file) {
        request(api.uploadPhoto(file), mView::onUploadPhotoSuccess, mView::onUploadPhotoFailure);
    }

    public void commitFeedback(Map<String, String> map) {
        requestString(api.submitFeedback(map), mView::onSubmitFeedbackSuccess, mView::onSubmitFeedbackFailure);
    }

    public void getCourseVideos(Map<String, String> map) {
        // Same endpoint as loadCourseVideos; only the callback differs, and errors are dropped.
        request(api.getItemList(map), mView::showVideos, null);
    }

    public void loadCourseVideos(Map<String, String> map) {
        request(api.getItemList(map), mView::onVideosLoaded, null);
    }

    public void getWrongList(Map<String, String> map) {
        // Wrong-answer and collection chapters both feed showCourses and onError, so a page using
        // both cannot tell which request answered.
        request(exam.getWrongChapterList(map), mView::showCourses, mView::onError);
    }

    public void getCollectionList(Map<String, String> map) {
        request(exam.getCollectionChapterList(map), mView::showCourses, mView::onError);
    }

    public void requestCourses(Map<String, String> map) {
        // Failures of the audition list go to onRequestResult.
        request(api.getAuditionVideos(map), mView::onCoursesLoaded, mView::onRequestResult);
    }
}
