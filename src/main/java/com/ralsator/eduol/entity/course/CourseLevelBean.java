/*
 * Serializable level node that lists its sub-courses. The nested SubCoursesBean gives each
 * sub-course's id, name and pid. Neither class has setters, so values come only from parsed data.
 */
package com.ralsator.eduol.entity.course;

import java.io.Serializable;
import java.util.List;

/**
 * 课程层次及其子课程
 */
public class CourseLevelBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private Integer id;
    private Integer courseId;
    private String name;
    /**
     * Null when absent from the data; there is no default empty list.
     */
    private List<SubCoursesBean> subCourses;

    public Integer getId() {
        return id;
    }

    public Integer getCourseId() {
        return courseId;
    }

    public String getName() {
        return name;
    }

    public List<SubCoursesBean> getSubCourses() {
        return subCourses;
    }

    /**
     * Serializable on its own as well, so a level stays serializable together with its list of
     * sub-courses.
     */
    public static class SubCoursesBean implements Serializable {
        private static final long serialVersionUID = 1L;
        private Integer subCourseId;
        private String subCourseName;
        private Integer pid;

        public Integer getSubCourseId() {
            return subCourseId;
        }

        public String getSubCourseName() {
            return subCourseName;
        }

        public Integer getPid() {
            return pid;
        }
    }
}
