/*
 * Serializable bean mirroring one cache_entry row, column for column. CacheManager reads it in
 * insert and fills it in query. Boxed Integer fields keep SQL NULL distinct from zero, and string
 * fields hold values that the table also stores as TEXT.
 */
package com.ralsator.eduol.db.entity;

import java.io.Serializable;

/**
 * 离线视频缓存记录
 */
public class CacheEntry implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Row primary key set by query; insert never writes it, so the database assigns it.
     */
    private Integer id;
    /**
     * Stored as text, but queryCourses parses it as an integer.
     */
    private String videoId;
    /**
     * Null when unset; getCourseList skips rows without it.
     */
    private Integer itemsId;
    private Integer courseId;
    private String sectionType;
    private String videoName;
    /**
     * Key used by markCompleted and deleteByUrls to find the row.
     */
    private String url;
    private String filePath;
    /**
     * sync appends ".mp4" to this and looks for the file in both video directories.
     */
    private String fileName; // 不含 .mp4
    private String downloadId; // FileDownloader 任务 id
    /**
     * Null or any other value means the download is not finished.
     */
    private String downloadState; // "1" 已完成
    /**
     * Kept as text in both the bean and the table.
     */
    private String playPosition; // 毫秒
    private String kcname; // 订单（课程项）名
    private String courseName; // 科目名
    private Integer duration; // 分钟

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public Integer getItemsId() {
        return itemsId;
    }

    public void setItemsId(Integer itemsId) {
        this.itemsId = itemsId;
    }

    public Integer getCourseId() {
        return courseId;
    }

    public void setCourseId(Integer courseId) {
        this.courseId = courseId;
    }

    public String getSectionType() {
        return sectionType;
    }

    public void setSectionType(String sectionType) {
        this.sectionType = sectionType;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(String downloadId) {
        this.downloadId = downloadId;
    }

    public String getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(String downloadState) {
        this.downloadState = downloadState;
    }

    public String getPlayPosition() {
        return playPosition;
    }

    public void setPlayPosition(String playPosition) {
        this.playPosition = playPosition;
    }

    public String getKcname() {
        return kcname;
    }

    public void setKcname(String kcname) {
        this.kcname = kcname;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }
}
