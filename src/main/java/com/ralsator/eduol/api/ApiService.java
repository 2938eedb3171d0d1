package com.ralsator.eduol.api;

import com.ralsator.eduol.entity.User;
import com.ralsator.eduol.entity.course.Course;
import com.ralsator.eduol.entity.course.CourseLevelBean;
import com.ralsator.eduol.entity.course.OrderDetial;
import com.ralsator.eduol.entity.home.AppAD;
import com.ralsator.eduol.entity.home.AppNews;
import com.ralsator.eduol.entity.home.HomePlanBean;
import com.ralsator.eduol.entity.home.HomeVideoBean;
import com.ralsator.eduol.entity.mine.LearnRecordRsBean;
import com.ralsator.eduol.entity.mine.UserRegistrationPaymentInfo;
import com.ralsator.eduol.entity.mine.WXBean;
import com.ralsator.eduol.entity.other.AppSignFlow;
import com.ralsator.eduol.entity.other.UploadPhotoBean;
import com.ralsator.eduol.entity.testbank.AppQuestion;
import com.ralsator.eduol.entity.testbank.ExpertsSuggest;
import com.ralsator.eduol.entity.testbank.WrongOrColltion;
import com.ralsator.eduol.entity.video.VideoListBean;
import com.taltevan.base.http.ResponseData;

import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;
import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 首页、课程、用户、直播、错题、收藏、老师微信接口 (BaseConstant.BASE_URL)
 * Flowable<String> 返回原始报文, 由调用方自己解析 S / V
 */
public interface ApiService {

    /** 当前用户及所购课程 (courseId) */
    @GET("app/user/getUserCourseInfo")
    Flowable<ResponseData<User>> getUserCourseInfo(@QueryMap Map<String, String> map);

    /** 课程层级 (courseId, provinceId) */
    @GET("app/course/getCourseLevels")
    Flowable<ResponseData<List<CourseLevelBean>>> getCourseLevels(@QueryMap Map<String, String> map);

    /** 考试倒计时, 原始报文 (courseID) */
    @GET("app/home/getExamTime")
    Flowable<String> getExamTime(@QueryMap Map<String, String> map);

    /** 课程班型 (courseId, courseAttrId, provinceId) */
    @GET("app/course/getItemList")
    Flowable<ResponseData<List<HomeVideoBean>>> getItemList(@QueryMap Map<String, String> map);

    /** 资讯 (courseId, pageIndex) */
    @GET("app/home/getNewsList")
    Flowable<ResponseData<List<AppNews>>> getNewsList(@QueryMap Map<String, String> map);

    /** 报考流程 (courseId) */
    @GET("app/home/getSignFlowList")
    Flowable<ResponseData<List<AppSignFlow>>> getSignFlowList(@QueryMap Map<String, String> map);

    /** 常见问题 (courseId) */
    @GET("app/home/getCommonQuestionList")
    Flowable<ResponseData<List<AppQuestion>>> getCommonQuestionList(@QueryMap Map<String, String> map);

    /** 考试大纲 (subcourseId) */
    @GET("app/home/getExamSyllabus")
    Flowable<ResponseData<HomePlanBean>> getExamSyllabus(@QueryMap Map<String, String> map);

    /** 支付宝下单, V 为 orderInfo */
    @FormUrlEncoded
    @POST("alipay/toPay")
    Flowable<ResponseData<String>> toPay(@FieldMap Map<String, String> map);

    /** 微信下单, 原始报文 */
    @FormUrlEncoded
    @POST("weixin/pay/toPayByUserId")
    Flowable<String> toPayByUserId(@FieldMap Map<String, String> map);

    /** 我的课程 (userId) */
    @GET("app/user/getMyCourseList")
    Flowable<ResponseData<List<OrderDetial>>> getMyCourseList(@QueryMap Map<String, String> map);

    /** 学习记录 (userId) */
    @GET("app/user/getLearnRecord")
    Flowable<ResponseData<LearnRecordRsBean.VBean>> getLearnRecord(@QueryMap Map<String, String> map);

    /** 学籍缴费信息 (phone, dlId) */
    @GET("app/user/getRegistrationPaymentInfo")
    Flowable<ResponseData<List<UserRegistrationPaymentInfo>>> getRegistrationPaymentInfo(@QueryMap Map<String, String> map);

    /** 专家建议 (doTypeId, courseChapterId, colligationScoreBegin) */
    @GET("app/tiku/report/getExpertsSuggest")
    Flowable<ResponseData<List<ExpertsSuggest>>> getExpertsSuggest(@QueryMap Map<String, String> map);

    /** 反馈视频上传 (part "file"), V 为地址 */
    @Multipart
    @POST("app/feedback/uploadVideo")
    Flowable<ResponseData<String>> uploadVideo(@Part MultipartBody.Part file);

    /** 反馈图片上传 (part "myFile") */
    @Multipart
    @POST("app/feedback/uploadPhoto")
    Flowable<ResponseData<UploadPhotoBean>> uploadPhoto(@Part MultipartBody.Part file);

    /** 提交反馈, 原始报文 */
    @FormUrlEncoded
    @POST("app/feedback/submitFeedback")
    Flowable<String> submitFeedback(@FieldMap Map<String, String> map);

    /** 试听视频 (subcourseId, materiaProperId) */
    @GET("app/course/getAuditionVideos")
    Flowable<ResponseData<List<Course>>> getAuditionVideos(@QueryMap Map<String, String> map);

    /** 已购课程视频 (userId, subCourseId, materiaProperId, itemsId) */
    @GET("app/course/getMyCourseVideos")
    Flowable<ResponseData<List<Course>>> getMyCourseVideos(@QueryMap Map<String, String> map);

    /** VIP 录播 (courseId, materiaProperId) */
    @GET("app/course/getCourseVideoList")
    Flowable<ResponseData<List<Course>>> getCourseVideoList(@QueryMap Map<String, String> map);

    /** 直播课表 (courseId) */
    @GET("app/live/getVideoTeachList")
    Flowable<ResponseData<VideoListBean>> getVideoTeachList(@QueryMap Map<String, String> map);

    /** 购买回放 (videoTeachId) */
    @FormUrlEncoded
    @POST("app/live/submitVideoTeach")
    Flowable<ResponseData<Object>> submitVideoTeach(@FieldMap Map<String, String> map);

    /** 直播分享地址 (roomId, nickName, role, type) */
    @GET("app/live/getLiveUrl")
    Flowable<ResponseData<String>> getLiveUrl(@QueryMap Map<String, String> map);

    /** 直播/回放鉴权 (videoId, account, role, type) */
    @GET("app/live/getVideoAuth")
    Flowable<ResponseData<String>> getVideoAuth(@QueryMap Map<String, String> map);

    /** 预约直播 (videoTeachId, xkwMoney, userId) */
    @FormUrlEncoded
    @POST("app/live/reserveVideoTeach")
    Flowable<ResponseData<Object>> reserveVideoTeach(@FieldMap Map<String, String> map);

    /** 观看记录 (playTime, videoId, userId, courseId, itemsId, subcourseId, materiaProper, watchTime) */
    @FormUrlEncoded
    @POST("app/course/submitWatchRecord")
    Flowable<ResponseData<Object>> submitWatchRecord(@FieldMap Map<String, String> map);

    /** 广告 */
    @GET("app/home/getAdList")
    Flowable<ResponseData<List<AppAD>>> getAdList();

    /** 课程列表 (courseId) */
    @GET("app/course/getCourseList")
    Flowable<ResponseData<List<Course>>> getCourseList(@QueryMap Map<String, String> map);

    /** 城市列表, 原始报文 ({"status","data"}) */
    @GET("app/common/getCityList")
    Flowable<String> getCityList();

    /** 下载文件 (课件) */
    @Streaming
    @GET
    Call<ResponseBody> download(@Url String url);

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
