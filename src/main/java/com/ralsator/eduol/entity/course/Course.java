/*
 * Recursive course-tree node: childrens holds sub-nodes, and videos holds the videos of a leaf.
 * CacheManager.queryCourses builds one from cached rows with only id, name and videos set, and
 * leaves the rest null.
 */
package com.ralsator.eduol.entity.course;

import com.ralsator.eduol.entity.video.Video;

import java.io.Serializable;
import java.util.List;

/**
 * 课程节点：课程、子课程、章节（level 4）或试卷
 */
public class Course implements Serializable {
    private static final long serialVersionUID = 1L;
    private Integer id;
    private String name;
    private String shortName; // 简称
    private Integer pid;
    private Integer level;
    /**
     * Null unless parsed or set through setChildrens; unlike User's list, it has no default empty
     * list.
     */
    private List<Course> childrens;
    /**
     * For nodes rebuilt from the cache, each Video carries id, title, url, courseId, materiaProper
     * and duration.
     */
    private List<Video> videos;
    private String materiaProper;
    private Integer[][] questionIdTypes;
    private Integer collectNum;
    private Integer wrongNum;

    /**
     * The no-arg constructor leaves every field null; the other two set only id, or id and name.
     */
    public Course() {
    }

    public Course(Integer id) {
        this.id = id;
    }

    public Course(Integer id, String name) {
        this.id = id;
        this.name = name;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getShortName() {
        return shortName;
    }

    public Integer getPid() {
        return pid;
    }

    public Integer getLevel() {
        return level;
    }

    public List<Course> getChildrens() {
        return childrens;
    }

    public void setChildrens(List<Course> childrens) {
        this.childrens = childrens;
    }

    public List<Video> getVideos() {
        return videos;
    }

    public String getMateriaProper() {
        return materiaProper;
    }

    public Integer[][] getQuestionIdTypes() {
        return questionIdTypes;
    }

    public Integer getCollectNum() {
        return collectNum;
    }

    public Integer getWrongNum() {
        return wrongNum;
    }
}
