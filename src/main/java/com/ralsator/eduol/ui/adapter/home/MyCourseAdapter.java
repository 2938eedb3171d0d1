/*
 * Fills OrderCourseAdapter from a Course tree: groups are courses titled by name, and their
 * children are sub-courses used directly as the subject.
 */
package com.ralsator.eduol.ui.adapter.home;

import android.app.Activity;

import com.ralsator.eduol.entity.course.Course;
import com.ralsator.eduol.entity.course.OrderDetial;
import com.ralsator.eduol.ui.adapter.course.OrderCourseAdapter;

import java.util.List;

/**
 * 一个订单的课程树：组为资料类型的课程，子项为其下的科目。点科目打开该科目该资料类型的视频页。
 */
public class MyCourseAdapter extends OrderCourseAdapter<Course, Course> {

    private List<Course> courses;

    public MyCourseAdapter(Activity activity, List<Course> courses, OrderDetial orderDetail, boolean isCache) {
        super(activity, orderDetail, isCache);
        this.courses = courses;
    }

    @Override
    protected List<Course> getGroups() {
        return courses;
    }

    @Override
    protected List<Course> getChildren(Course group) {
        return group.getChildrens();
    }

    @Override
    protected String getGroupTitle(Course group) {
        return group.getName();
    }

    @Override
    protected Course getSubcourse(Course child) {
        return child;
    }

    @Override
    protected String getMateriaProper(Course group, Course child) {
        // The material type comes from the group rather than the child, so every subject in a
        // group shares it.
        return group.getMateriaProper();
    }
}
