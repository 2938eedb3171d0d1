/*
 * Grouping node for one sub-course and material type, which can nest further groups in
 * childCourseSetList. CacheManager.getCourseSets fills only subcourseId, subcourseName and
 * materiaProper; materiaProperName and the child list stay null until their setters are called.
 */
package com.ralsator.eduol.entity.course;

import java.io.Serializable;
import java.util.List;

/**
 * 课程的资料分组（按资料类型）
 */
public class CourseSetList implements Serializable {
    private static final long serialVersionUID = 1L;
    private Integer subcourseId;
    private String subcourseName;
    private String materiaProper;
    private String materiaProperName;
    /**
     * Null until setChildCourseSetList is called or parsed data supplies it.
     */
    private List<CourseSetList> childCourseSetList;

    public Integer getSubcourseId() {
        return subcourseId;
    }

    public String getSubcourseName() {
        return subcourseName;
    }

    public String getMateriaProper() {
        return materiaProper;
    }

    public String getMateriaProperName() {
        return materiaProperName;
    }

    public void setMateriaProperName(String materiaProperName) {
        this.materiaProperName = materiaProperName;
    }

    public List<CourseSetList> getChildCourseSetList() {
        return childCourseSetList;
    }

    public void setChildCourseSetList(List<CourseSetList> childCourseSetList) {
        this.childCourseSetList = childCourseSetList;
    }
}
