/*
 * Response wrapper that holds a list of courses under the field name chapters.
 */
package com.ralsator.eduol.entity.testbank;

import com.ralsator.eduol.entity.course.Course;

import java.util.List;

public class CourseBean {
    public List<Course> chapters;

    public List<Course> getChapters() {
        return chapters;
    }
}
