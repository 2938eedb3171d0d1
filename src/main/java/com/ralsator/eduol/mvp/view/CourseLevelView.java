/*
 * Each default method is empty, so a page overrides only the results it uses and everything else
 * is dropped silently. Several endpoints in CourseLevelPresenter report only success, so their
 * errors never reach this interface. Callbacks marked as raw receive the whole body and must parse
 * it themselves.
 */
package com.ralsator.eduol.mvp.view;

import com.ralsator.eduol.entity.User;
import com.ralsator.eduol.entity.course.CourseLevelBean;
import com.ralsator.eduol.entity.course.CourseSetList;
import com.ralsator.eduol.entity.home.AppNews;
import com.ralsator.eduol.entity.home.HomePlanBean;
import com.ralsator.eduol.entity.home.HomeVideoBean;
import com.ralsator.eduol.entity.other.AppSignFlow;
import com.ralsator.eduol.entity.testbank.AppQuestion;
import com.ralsator.eduol.entity.testbank.Topic;

import java.util.List;

/**
 * CourseLevelPresenter 的回调; 各页面只实现自己用到的
 */
public interface CourseLevelView {

    default void onCourseLevelsLoaded(List<CourseLevelBean> list) {
    }

    /**
     * Runs after onError for the same course-level failure.
     */
    default void onCourseLevelsFailed(String msg, int code) {
    }

    /**
     * Only course-level failures reach this.
     */
    default void onError(String msg, int code) {
    }

    default void onUserLoaded(User user) {
    }

    /**
     * Receives failures of the user course info request.
     */
    default void showMessage(String msg, int code) {
    }

    /** 原始报文 */
    default void showTestTime(String rawJson) {
    }

    default void onTestTimeError(String msg, int code) {
    }

    default void showLiveVideos(List<HomeVideoBean> list) {
    }

    default void onLiveVideosError(String msg, int code) {
    }

    default void showNews(List<AppNews> list) {
    }

    default void onNewsError(String msg, int code) {
    }

    default void showFlows(List<AppSignFlow> flows) {
    }

    /**
     * Receives failures of the sign-flow request.
     */
    default void showResult(String msg, int code) {
    }

    default void onQuestionsLoaded(List<AppQuestion> questions) {
    }

    default void onQuestionsLoadFail(String msg, int code) {
    }

    default void onPlanLoaded(HomePlanBean bean) {
    }

    default void onPlanLoadFail(String msg, int code) {
    }

    /**
     * Only success is reported for course sets.
     */
    default void showCourseSets(List<CourseSetList> sets) {
    }

    /**
     * Gets the decoded value from the Alipay order request; there is no failure counterpart.
     */
    default void payWithAlipay(String orderInfo) {
    }

    /** 原始报文 */
    default void onWechatOrderResult(String rawJson) {
    }

    /**
     * Only success is reported; reply-list errors never arrive.
     */
    default void onReplyListSuccess(List<Topic> list) {
    }
}
