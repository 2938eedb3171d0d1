/*
 * Data holder for one study_time_record row. StudyTimeHelper merges records that share userId and
 * date into a single row by adding their studyTime.
 */
package com.greendao.entity;

import java.io.Serializable;

/**
 * 每日学习时长
 */
public class StudyTimeRecord implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long id;
    private Integer userId;
    /**
     * Matched as an exact string, so records merge into the same day only if every caller uses
     * this exact format.
     */
    private String date; // yyyy-MM-dd
    private String time; // HH:mm:ss
    /**
     * A null value counts as 0 seconds when StudyTimeHelper saves the record.
     */
    private Integer studyTime; // 秒
    /**
     * Not read on save; StudyTimeHelper.save writes its own uploadState argument instead.
     */
    private Integer uploadState;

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

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public Integer getStudyTime() {
        return studyTime;
    }

    public void setStudyTime(Integer studyTime) {
        this.studyTime = studyTime;
    }

    public Integer getUploadState() {
        return uploadState;
    }

    public void setUploadState(Integer uploadState) {
        this.uploadState = uploadState;
    }
}
