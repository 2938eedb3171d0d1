/*
 * Trial-lesson video catalogue that reuses CourseVideoAdapter unchanged, passing zeros for its
 * last three arguments, and adds a share callback to its listener type.
 */
package com.ralsator.eduol.ui.adapter.course;

import android.content.Context;

import com.ralsator.eduol.entity.course.Course;
import com.ralsator.eduol.ui.adapter.mine.CourseVideoAdapter;

import java.util.List;

/**
 * 课程详情“试听”页的视频目录：与我的课程视频目录相同（组为章节，子项为视频，
 * 标出当前视频），点视频交给 CourseAdapterListener。
 */
public class CourseAdapter extends CourseVideoAdapter {

    public CourseAdapter(Context context, List<Course> courses, CourseAdapterListener listener, boolean isBuy, boolean isCache) {
        super(context, courses, listener, isBuy, 0, 0, 0);
    }

    public interface CourseAdapterListener extends CourseVideoListener {
        void onShare();
    }
}
