package com.ralsator.eduol.api;

import com.ralsator.eduol.entity.mine.WXBean;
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
 * 错题、收藏、老师微信接口 (BaseConstant.BASE_URL)
 */
public interface ApiService2 {

    /** 老师微信 (courseId) */
    @GET("app/tiku/wx/getWechatInfo")
    Flowable<ResponseData<List<WXBean>>> getWechatInfo(@QueryMap Map<String, String> map);

    /** 错题 (courseId, subcourseId, chapterId 或 paperId) */
    @GET("app/tiku/wrong/getWrongQuestions")
    Flowable<ResponseData<List<WrongOrColltion>>> getWrongQuestions(@QueryMap Map<String, String> map);

    /** 收藏的试题 (courseId, subcourseId, chapterId 或 paperId) */
    @GET("app/tiku/collection/getCollectionQuestions")
    Flowable<ResponseData<List<WrongOrColltion>>> getCollectionQuestions(@QueryMap Map<String, String> map);

    /** 移除错题 (ids, userId) */
    @FormUrlEncoded
    @POST("app/tiku/wrong/removeWrongQuestions")
    Flowable<ResponseData<Object>> removeWrongQuestions(@FieldMap Map<String, String> map);
}
