/*
 * Plain data holder for one learn_record row, filled by LearnRecordDao.queryLastRecord and written
 * by LearnRecordDao.save. userId, type and itemId together pick the row that save updates, so
 * changing any of them makes the next save target a different row.
 */
package com.greendao.entity;

import java.io.Serializable;

/**
 * 最近学习记录
 */
public class LearnRecord implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Set when a row is read. save never writes it and matches rows by userId, type and itemId
     * instead.
     */
    private Long id;
    private Integer userId;
    /**
     * A stored non-positive type can still be returned, but only by queries that leave type
     * unfiltered.
     */
    private Integer type; // 资料类型（视频页的 Type）
    /**
     * queryLastRecord uses -1 to mean "any item", so a record saved with itemId -1 is found only
     * when the query also leaves itemId unfiltered.
     */
    private Integer itemId;
    private Integer courseId;
    private String courseName;
    private Integer videoId;
    private String videoName;
    private String etime;
    /**
     * Primitive, so it is 0 when never set. queryLastRecord orders by this column, so such a
     * record sorts as the oldest.
     */
    private long time; // 最后更新时间

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getItemId() {
        return itemId;
    }

    public void setItemId(Integer itemId) {
        this.itemId = itemId;
    }

    public Integer getCourseId() {
        return courseId;
    }

    public void setCourseId(Integer courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public Integer getVideoId() {
        return videoId;
    }

    public void setVideoId(Integer videoId) {
        this.videoId = videoId;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getEtime() {
        return etime;
    }

    public void setEtime(String etime) {
        this.etime = etime;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
