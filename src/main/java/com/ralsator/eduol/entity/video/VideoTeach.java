/*
 * Read-only data for one live class: it has only getters and no setters, and it implements
 * Serializable so instances can go through Java serialization.
 */
package com.ralsator.eduol.entity.video;

import java.io.Serializable;

/**
 * 直播课
 */
public class VideoTeach implements Serializable {
    /**
     * Fixed at 1, so Java serialization treats all instances as one class version even after
     * fields change.
     */
    private static final long serialVersionUID = 1L;
    private Integer id;
    private String title;
    private String teacherName;
    private String teacherPic;
    private String bTime;
    private Integer state;
    /**
     * isBuy and xkwMoney are primitive int, so they read 0 when never assigned; the Integer fields
     * read null instead.
     */
    private int isBuy;
    private int xkwMoney;
    private String roomId;
    private String videoUrl;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTeacherPic() {
        return teacherPic;
    }

    public String getbTime() {
        return bTime;
    }

    public Integer getState() {
        return state;
    }

    public int getIsBuy() {
        return isBuy;
    }

    public int getXkwMoney() {
        return xkwMoney;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
