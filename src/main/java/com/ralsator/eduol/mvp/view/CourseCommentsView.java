/*
 * Every callback has an empty default body, so a page overrides only what it needs. A result or
 * error for a callback the page does not override is silently dropped. Some callbacks receive
 * several requests: onCourseLoaded and onRequestError serve both chapter queries. onError fires
 * after onPaperListFail. Daily practice and paper lists call two methods per outcome. A page that
 * overrides both of a pair gets each result twice.
 */
package com.ralsator.eduol.mvp.view;

import com.ralsator.eduol.entity.User;
import com.ralsator.eduol.entity.testbank.AppChallenge;
import com.ralsator.eduol.entity.testbank.AppDailyPractice;
import com.ralsator.eduol.entity.testbank.AppRankingList;
import com.ralsator.eduol.entity.testbank.BaseTestBankBean;
import com.ralsator.eduol.entity.testbank.CourseBean;
import com.ralsator.eduol.entity.testbank.LikeSearchBean;
import com.ralsator.eduol.entity.testbank.Report;
import com.ralsator.eduol.entity.testbank.SearchQuestionResultBean;

import java.util.List;

/**
 * SearchQuestionPresenter 的回调; 各页面只实现自己用到的
 */
public interface CourseCommentsView {

    /** 原始报文 */
    default void onCommentsLoaded(String rawJson) {
    }

    default void onCommentsError(String msg, int code) {
    }

    /**
     * Reached by both getUserChapters and getChapters.
     */
    default void onCourseLoaded(CourseBean data) {
    }

    default void onRequestError(String msg, int code) {
    }

    default void onTestBankLoaded(BaseTestBankBean data) {
    }

    /**
     * Receives failures of getChapterRecords.
     */
    default void onRetryResult(String msg, int code) {
    }

    /**
     * Called first on daily-practice success, before onDailyPracticeSuccess with the same list.
     */
    default void onDailyPracticeLoaded(List<AppDailyPractice> list) {
    }

    /**
     * Called first on daily-practice failure, before onDailyPracticeFailure.
     */
    default void onDailyPracticeError(String msg, int code) {
    }

    default void onDailyPracticeSuccess(List<AppDailyPractice> list) {
    }

    default void onDailyPracticeFailure(String msg, int code) {
    }

    default void showLikeSearchResults(List<LikeSearchBean> list) {
    }

    default void showSearchError(String msg, int code) {
    }

    default void showSearchResults(List<SearchQuestionResultBean> list) {
    }

    default void onRequestFailed(String msg, int code) {
    }

    default void showChallenges(List<AppChallenge> list) {
    }

    default void showError(String msg, int code) {
    }

    default void onAppRankingsLoaded(List<AppRankingList> list) {
    }

    default void onAppRankingError(String msg, int code) {
    }

    /**
     * Ranking entries are whole User objects.
     */
    default void onUserRankingsLoaded(List<User> list) {
    }

    default void onUserRankingError(String msg, int code) {
    }

    /**
     * Also called with null when the question-comments request fails.
     */
    default void onQuestionCommentsSuccess(BaseTestBankBean bean) {
    }

    /**
     * Called after onPaperListSuccess with the same bean.
     */
    default void showPapers(BaseTestBankBean bean) {
    }

    /**
     * Called after onPaperListFail with the same message and code.
     */
    default void onError(String msg, int code) {
    }

    default void onPaperListSuccess(BaseTestBankBean bean) {
    }

    default void onPaperListFail(String msg, int code) {
    }

    default void onReportsLoaded(List<Report> list) {
    }

    /**
     * Receives failures of the question records request.
     */
    default void onRecordsError(String msg, int code) {
    }
}
