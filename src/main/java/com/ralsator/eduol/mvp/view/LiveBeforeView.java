/*
 * Empty default methods, so a page overrides only the purchased-course, course-list or
 * live-schedule results it shows; the rest are dropped.
 */
package com.ralsator.eduol.mvp.view;

import com.ralsator.eduol.entity.course.Course;
import com.ralsator.eduol.entity.video.VideoListBean;

import java.util.List;

/**
 * VipLivePresenter 的回调; 各页面只实现自己用到的
 */
public interface LiveBeforeView {

    default void onCoursesLoaded(List<Course> list) {
    }

    default void onLoadError(String msg, int code) {
    }

    default void onCourseListSuccess(List<Course> list) {
    }

    default void onCourseListFail(String msg, int code) {
    }

    /**
     * Receives the class list together with the reserved-id string.
     */
    default void showVideoList(VideoListBean bean) {
    }

    default void showError(String msg, int code) {
    }
}
