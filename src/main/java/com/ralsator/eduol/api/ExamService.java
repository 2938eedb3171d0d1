package com.ralsator.eduol.api;

import com.ralsator.eduol.entity.User;
import com.ralsator.eduol.entity.course.CheckCommentRsBean;
import com.ralsator.eduol.entity.course.Course;
import com.ralsator.eduol.entity.testbank.AppChallenge;
import com.ralsator.eduol.entity.testbank.AppDailyPractice;
import com.ralsator.eduol.entity.testbank.AppRankingList;
import com.ralsator.eduol.entity.testbank.BaseTestBankBean;
import com.ralsator.eduol.entity.testbank.CourseBean;
import com.ralsator.eduol.entity.testbank.LikeSearchBean;
import com.ralsator.eduol.entity.testbank.QuestionLib;
import com.ralsator.eduol.entity.testbank.Report;
import com.ralsator.eduol.entity.testbank.SearchQuestionResultBean;
import com.ralsator.eduol.entity.testbank.Topic;
import com.ralsator.eduol.entity.testbank.WrongOrColltion;
import com.taltevan.base.http.ResponseData;

import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 题库接口 (BaseConstant.BASE_URL)
 * Flowable<String> 返回原始报文, 由调用方自己解析 S / V
 */
public interface ExamService {

    /** 按 id 取题 (questionIds "1,2,3,") */
    @GET("app/tiku/question/getQuestionsByIds")
    Flowable<ResponseData<List<QuestionLib>>> getQuestionsByIds(@QueryMap Map<String, String> map);

    /** 同 getQuestionsByIds */
    @GET("app/tiku/question/getQuestionsByIds")
    Flowable<ResponseData<List<QuestionLib>>> getQuestionLibs(@QueryMap Map<String, String> map);

    /** 回复列表 (socialType, topicId) */
    @GET("app/tiku/social/getReplyList")
    Flowable<ResponseData<List<Topic>>> getReplyList(@QueryMap Map<String, String> map);

    /** 错题章节 (courseId) */
    @GET("app/tiku/wrong/getWrongChapterList")
    Flowable<ResponseData<List<Course>>> getWrongChapterList(@QueryMap Map<String, String> map);

    /** 收藏章节 (courseId) */
    @GET("app/tiku/collection/getCollectionChapterList")
    Flowable<ResponseData<List<Course>>> getCollectionChapterList(@QueryMap Map<String, String> map);

    /** 课程评论, 原始报文 (courseId, pageIndex, ItemsId, state) */
    @GET("app/tiku/item/getCommentList")
    Flowable<String> getCommentList(@QueryMap Map<String, String> map);

    /** 章节 (登录后) (subcourseId) */
    @GET("app/tiku/chapter/getUserChapterList")
    Flowable<ResponseData<CourseBean>> getUserChapterList(@QueryMap Map<String, String> map);

    /** 章节 (未登录) (subcourseId) */
    @GET("app/tiku/chapter/getChapterList")
    Flowable<ResponseData<CourseBean>> getChapterList(@QueryMap Map<String, String> map);

    /** 章节做题记录 (subcourseId, doTypeId) */
    @GET("app/tiku/chapter/getChapterRecords")
    Flowable<ResponseData<BaseTestBankBean>> getChapterRecords(@QueryMap Map<String, String> map);

    /** 每日一练 (courseAttrId 或 courseId) */
    @GET("app/tiku/daily/getDailyPractice")
    Flowable<ResponseData<List<AppDailyPractice>>> getDailyPractice(@QueryMap Map<String, String> map);

    /** 热门搜索 */
    @GET("app/tiku/search/getHotWords")
    Flowable<ResponseData<List<LikeSearchBean>>> getHotWords();

    /** 搜题 (content, pageIndex, pageSize) */
    @GET("app/tiku/search/searchQuestion")
    Flowable<ResponseData<List<SearchQuestionResultBean>>> searchQuestion(@QueryMap Map<String, String> map);

    /** 闯关 (subcourseId) */
    @GET("app/tiku/challenge/getChallengeList")
    Flowable<ResponseData<List<AppChallenge>>> getChallengeList(@QueryMap Map<String, String> map);

    /** 做题排行 */
    @GET("app/tiku/ranking/getAppRankingList")
    Flowable<ResponseData<List<AppRankingList>>> getAppRankingList(@QueryMap Map<String, String> map);

    /** 学币排行 */
    @GET("app/tiku/ranking/getUserRankingList")
    Flowable<ResponseData<List<User>>> getUserRankingList(@QueryMap Map<String, String> map);

    /** 试题问答 (socialType, questionId, pageIndex, pageSize) */
    @GET("app/tiku/social/getQuestionComments")
    Flowable<ResponseData<BaseTestBankBean>> getQuestionComments(@QueryMap Map<String, String> map);

    /** 试卷 (subcourseId, PaperTypeId 或 materiaProper) */
    @GET("app/tiku/paper/getPaperList")
    Flowable<ResponseData<BaseTestBankBean>> getPaperList(@QueryMap Map<String, String> map);

    /** 做题记录 (subcourseId, doTypeId, pageIndex, userId) */
    @GET("app/tiku/report/getReportList")
    Flowable<ResponseData<List<Report>>> getReportList(@QueryMap Map<String, String> map);

    /** 收藏/取消收藏, 原始报文 V{state} (userId, questionLibId, subcourseId, paperId, chapterId) */
    @FormUrlEncoded
    @POST("app/tiku/collection/collectQuestion")
    Flowable<String> collectQuestion(@FieldMap Map<String, String> map);

    /** 取消收藏, 原始报文 V{state} */
    @FormUrlEncoded
    @POST("app/tiku/collection/removeCollection")
    Flowable<String> removeCollection(@FieldMap Map<String, String> map);

    /** 交卷, 原始报文 (成绩报告) */
    @FormUrlEncoded
    @POST("app/tiku/paper/submitPaper")
    Flowable<String> submitPaper(@FieldMap Map<String, String> map);

    /** 收藏的试题 id (userId, subcourseId, chapterId, paperId) */
    @GET("app/tiku/collection/getCollectionList")
    Flowable<ResponseData<List<WrongOrColltion>>> getCollectionList(@QueryMap Map<String, String> map);

    /** 是否可评价 (itemsId, userId) */
    @GET("app/tiku/item/checkComment")
    Flowable<ResponseData<CheckCommentRsBean.VBean>> checkComment(@QueryMap Map<String, String> map);

    /** 课程评价 (courseId, content, itemsId, OrderID, score) */
    @FormUrlEncoded
    @POST("app/tiku/item/submitAppCommentNew")
    Flowable<ResponseData<Object>> submitAppCommentNew(@FieldMap Map<String, String> map);

    /** 发表评论或点赞 (userId, courseId, content, commentId) */
    @FormUrlEncoded
    @POST("app/tiku/item/sendComment")
    Flowable<ResponseData<Object>> sendComment(@FieldMap Map<String, String> map);

    /** 提问 (socialType, courseId, chapterId, content, userId, questionId) */
    @FormUrlEncoded
    @POST("app/tiku/social/addQuestionComment")
    Flowable<ResponseData<List<Topic>>> addQuestionComment(@FieldMap Map<String, String> map);

    /** 回复 (socialType, topicId, content, toUserId, userId) */
    @FormUrlEncoded
    @POST("app/tiku/social/addReply")
    Flowable<ResponseData<Topic>> addReply(@FieldMap Map<String, String> map);
}
