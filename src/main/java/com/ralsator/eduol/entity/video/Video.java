/*
 * One course video: title, play address, watched time, owning course and subcourse, courseware
 * address and name, length and state, all read only.
 */
package com.ralsator.eduol.entity.video;

import java.io.Serializable;

/**
 * 课程视频
 */
public class Video implements Serializable {
    private static final long serialVersionUID = 1L;
    private Integer id;
    private String videoTitle;
    private String videoUrl;
    private Integer watchTime; // 秒
    private Integer courseId;
    private Integer subcourseId;
    private String materiaProper;
    private String coursewareUrl;
    private String coursewareUrlName;
    private Integer duration; // 分钟
    private Integer state;

    public Integer getId() {
        return id;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * This is in seconds while duration is in minutes, so convert before comparing. For example,
     * 1800 s watched of a 30 min video is 1800 / (30 * 60) = 100%.
     */
    public Integer getWatchTime() {
        return watchTime;
    }

    public Integer getCourseId() {
        return courseId;
    }

    public Integer getSubcourseId() {
        return subcourseId;
    }

    public String getMateriaProper() {
        return materiaProper;
    }

    public String getCoursewareUrl() {
        return coursewareUrl;
    }

    public String getCoursewareUrlName() {
        return coursewareUrlName;
    }

    public Integer getDuration() {
        return duration;
    }

    public Integer getState() {
        return state;
    }
}
