package com.ralsator.eduol.api;

import com.ralsator.eduol.entity.course.CourseSetList;
import com.taltevan.base.http.ResponseData;

import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * 课程目录接口 (BaseConstant.BASE_URL)
 */
public interface CourseApi {

    /** 科目 × 资料类型 (courseId, itemsId, materiaProper) */
    @GET("app/course/getCourseSetList")
    Flowable<ResponseData<List<CourseSetList>>> getCourseSetList(@QueryMap Map<String, String> map);
}
