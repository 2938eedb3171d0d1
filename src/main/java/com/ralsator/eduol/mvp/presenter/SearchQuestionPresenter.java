/*
 * Sends exam-related requests through one ExamService proxy created with the presenter and routes
 * results to CourseCommentsView callbacks. Comments come back as a raw string through
 * requestString, while every other request is decoded by request. Several methods share callbacks:
 * both chapter queries use onCourseLoaded and onRequestError. Daily practice and paper lists call
 * two callbacks per outcome, in a fixed order. A page that overrides a shared callback therefore
 * receives results from each request that uses it.
 */
package com.ralsator.eduol.mvp.presenter;

import com.ralsator.eduol.api.ExamService;
import com.ralsator.eduol.mvp.view.CourseCommentsView;
import com.taltevan.base.http.RetrofitClient;

import java.util.HashMap;
import java.util.Map;

/**
 * 评论、章节、每日一练、搜题、闯关、排行、问答、试卷、做题记录
 */
public class SearchQuestionPresenter extends ApiPresenter<CourseCommentsView> {

    private final ExamService exam = RetrofitClient.getRetrofit().create(ExamService.class);

    public SearchQuestionPresenter(CourseCommentsView view) {
        super(view);
    }

    public void requestComments(Map<String, String> map) {
        // onCommentsLoaded receives the whole body and must read its status itself.
        requestString(exam.getCommentList(map), mView::onCommentsLoaded, mView::onCommentsError);
    }

    public void getUserChapters(Map<String, String> map) {
        // Shares its callbacks with getChapters, so a page issuing both cannot tell which
        // answered.
        request(exam.getUserChapterList(map), mView::onCourseLoaded, mView::onRequestError);
    }

    public void getChapters(Map<String, String> map) {
        request(exam.getChapterList(map), mView::onCourseLoaded, mView::onRequestError);
    }

    public void getChapterRecords(Map<String, String> map) {
        // Failures of the chapter records go to onRetryResult.
        request(exam.getChapterRecords(map), mView::onTestBankLoaded, mView::onRetryResult);
    }

    public void getDailyPractice(Map<String, String> map) {
        // Success calls onDailyPracticeLoaded first, then onDailyPracticeSuccess, both with the
        // same list.
        request(exam.getDailyPractice(map), list -> {
            mView.onDailyPracticeLoaded(list);
            mView.onDailyPracticeSuccess(list);
        }, (msg, code) -> {
            // Failure calls onDailyPracticeError first, then onDailyPracticeFailure, with the same
            // message and code.
            mView.onDailyPracticeError(msg, code);
            mView.onDailyPracticeFailure(msg, code);
        });
    }

    public void getLikeSearchList() {
        // Hot words take no parameters, so this method accepts no map.
        request(exam.getHotWords(), mView::showLikeSearchResults, mView::showSearchError);
    }

    public void searchQuestions(Map<String, String> map) {
        request(exam.searchQuestion(map), mView::showSearchResults, mView::onRequestFailed);
    }

    public void requestChallenges(Map<String, String> map) {
        request(exam.getChallengeList(map), mView::showChallenges, mView::showError);
    }

    /**
     * 调用方传 null, Retrofit 不接受 null 的 QueryMap
     */
    public void getAppRankingList(Map<String, String> map) {
        // For example, getAppRankingList(null) sends the request with an empty query instead of a
        // null map.
        request(exam.getAppRankingList(map == null ? new HashMap<>() : map), mView::onAppRankingsLoaded, mView::onAppRankingError);
    }

    public void getUserRankingList(Map<String, String> map) {
        // Same null-to-empty-map substitution as the app ranking request.
        request(exam.getUserRankingList(map == null ? new HashMap<>() : map), mView::onUserRankingsLoaded, mView::onUserRankingError);
    }

    /**
     * 没有失败回调: 失败时以 null 回调, 页面显示错误页
     */
    public void getQuestionComments(Map<String, String> map) {
        // Success and failure share one callback, so implementers must check for null.
        request(exam.getQuestionComments(map), mView::onQuestionCommentsSuccess, (msg, code) -> mView.onQuestionCommentsSuccess(null));
    }

    public void getPaperList(Map<String, String> map) {
        // Success calls onPaperListSuccess and then showPapers with the same bean; failure calls
        // onPaperListFail and then onError.
        request(exam.getPaperList(map), bean -> {
            mView.onPaperListSuccess(bean);
            mView.showPapers(bean);
        }, (msg, code) -> {
            mView.onPaperListFail(msg, code);
            mView.onError(msg, code);
        });
    }

    public void getQuestionRecords(Map<String, String> map) {
        request(exam.getReportList(map), mView::onReportsLoaded, mView::onRecordsError);
    }
}
