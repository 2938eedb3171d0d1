/*
 * Data holder for one video_watch_record row. VideoWatchRecordHelper.insert copies every field
 * except id into a new row, so each save adds a row and never updates an existing one.
 */
package com.greendao.entity;

import java.io.Serializable;

/**
 * 视频观看记录
 */
public class VideoWatchRecord implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Never written by the helper; the table assigns it through AUTOINCREMENT.
     */
    private Long id;
    private Integer userId;
    private Integer itemId;
    private Integer videoId;
    private Integer courseId;
    private Integer courseType;
    private String videoTitle;
    /**
     * As an Integer count of milliseconds, this field and the two below can hold at most
     * 2,147,483,647 ms, about 24.8 days.
     */
    private Integer stayTime; // 毫秒
    private Integer playPosition; // 毫秒
    private Integer duration; // 毫秒
    /**
     * Written exactly as given, with no default, so a null is stored as NULL, not as 0.
     */
    private Integer uploadState; // 0 未上传
    private String etime;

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

    public Integer getItemId() {
        return itemId;
    }

    public void setItemId(Integer itemId) {
        this.itemId = itemId;
    }

    public Integer getVideoId() {
        return videoId;
    }

    public void setVideoId(Integer videoId) {
        this.videoId = videoId;
    }

    public Integer getCourseId() {
        return courseId;
    }

    public void setCourseId(Integer courseId) {
        this.courseId = courseId;
    }

    public Integer getCourseType() {
        return courseType;
    }

    public void setCourseType(Integer courseType) {
        this.courseType = courseType;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public Integer getStayTime() {
        return stayTime;
    }

    public void setStayTime(Integer stayTime) {
        this.stayTime = stayTime;
    }

    public Integer getPlayPosition() {
        return playPosition;
    }

    public void setPlayPosition(Integer playPosition) {
        this.playPosition = playPosition;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public Integer getUploadState() {
        return uploadState;
    }

    public void setUploadState(Integer uploadState) {
        this.uploadState = uploadState;
    }

    public String getEtime() {
        return etime;
    }

    public void setEtime(String etime) {
        this.etime = etime;
    }
}
