/*
 * Fills OrderCourseAdapter from CourseSetList trees: each top-level entry is a group titled by its
 * material type name, and its child list holds the subjects. Row binding and the click through to
 * the video page come from the parent class.
 */
package com.ralsator.eduol.ui.adapter.course;

import android.app.Activity;

import com.ralsator.eduol.entity.course.Course;
import com.ralsator.eduol.entity.course.CourseSetList;
import com.ralsator.eduol.entity.course.OrderDetial;

import java.util.List;

/**
 * 按资料类型分组的课程设置：组名为资料类型名，子项为科目。点科目打开该科目该资料类型的视频页，
 * isCache 为 true 时视频页只列已缓存的视频。
 */
public class CourseExpandableAdapter extends OrderCourseAdapter<CourseSetList, CourseSetList> {

    private List<CourseSetList> groups;

    public CourseExpandableAdapter(Activity activity, List<CourseSetList> groups, OrderDetial orderDetail, boolean isCache) {
        super(activity, orderDetail, isCache);
        this.groups = groups;
    }

    @Override
    protected List<CourseSetList> getGroups() {
        return groups;
    }

    @Override
    protected List<CourseSetList> getChildren(CourseSetList group) {
        return group.getChildCourseSetList();
    }

    @Override
    protected String getGroupTitle(CourseSetList group) {
        return group.getMateriaProperName();
    }

    @Override
    protected Course getSubcourse(CourseSetList child) {
        // Builds a Course from only the child's subject id and name, which is what the video page
        // receives.
        return new Course(child.getSubcourseId(), child.getSubcourseName());
    }

    @Override
    protected String getMateriaProper(CourseSetList group, CourseSetList child) {
        // Taken from the child rather than the group, so each subject row carries its own material
        // type.
        return child.getMateriaProper();
    }
}
