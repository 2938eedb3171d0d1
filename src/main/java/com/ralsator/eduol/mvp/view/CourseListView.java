/*
 * The default methods are empty, so pages override only what they use. Some callbacks are shared
 * between requests: showCourses and onError serve both the wrong-answer and collection chapter
 * lists. The learn-record pair is also called with null on failure.
 */
package com.ralsator.eduol.mvp.view;

import com.ralsator.eduol.entity.course.Course;
import com.ralsator.eduol.entity.course.OrderDetial;
import com.ralsator.eduol.entity.home.HomeVideoBean;
import com.ralsator.eduol.entity.mine.LearnRecordRsBean;
import com.ralsator.eduol.entity.mine.UserRegistrationPaymentInfo;
import com.ralsator.eduol.entity.other.UploadPhotoBean;
import com.ralsator.eduol.entity.testbank.ExpertsSuggest;

import java.util.List;

/**
 * CourseListPresenter 的回调; 各页面只实现自己用到的
 */
public interface CourseListView {

    default void onOrdersLoaded(List<OrderDetial> list) {
    }

    default void onOrderError(String msg, int code) {
    }

    /**
     * Receives null when the request fails; runs before showLearnRecord.
     */
    default void onLearnRecordLoaded(LearnRecordRsBean.VBean data) {
    }

    /**
     * Also receives null on failure, right after onLearnRecordLoaded.
     */
    default void showLearnRecord(LearnRecordRsBean.VBean data) {
    }

    default void onUserPaymentInfoSuccess(List<UserRegistrationPaymentInfo> list) {
    }

    default void onUserPaymentInfoFailure(String msg, int code) {
    }

    /**
     * Only success reaches the page for expert suggestions.
     */
    default void showExpertsSuggest(List<ExpertsSuggest> list) {
    }

    default void onUploadVideoSuccess(String url) {
    }

    default void onUploadVideoFailure(String msg, int code) {
    }

    default void onUploadPhotoSuccess(UploadPhotoBean bean) {
    }

    default void onUploadPhotoFailure(String msg, int code) {
    }

    /** 原始报文 */
    default void onSubmitFeedbackSuccess(String rawJson) {
    }

    default void onSubmitFeedbackFailure(String msg, int code) {
    }

    default void showVideos(List<HomeVideoBean> list) {
    }

    default void onVideosLoaded(List<HomeVideoBean> list) {
    }

    /**
     * Fed by both the wrong-answer and collection chapter requests.
     */
    default void showCourses(List<Course> list) {
    }

    /**
     * Errors of either chapter list arrive here, with no way to tell them apart.
     */
    default void onError(String msg, int code) {
    }

    default void onCoursesLoaded(List<Course> list) {
    }

    /**
     * Receives failures of the audition-course request.
     */
    default void onRequestResult(String msg, int code) {
    }
}
