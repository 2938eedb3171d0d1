/*
 * A local record of one video's playback position, cache flag, path and name. Only playtime can be
 * read back here; the other fields are set through write-only setters.
 */
package com.ralsator.eduol.entity.video;

import java.io.Serializable;

/**
 * 本地保存的视频播放进度
 */
public class VideoDown implements Serializable {
    private static final long serialVersionUID = 1L;
    private Integer vid;
    private boolean cacheState;
    private int playtime; // 毫秒
    private String path;
    private String vname;

    public void setVid(Integer vid) {
        this.vid = vid;
    }

    public void setCacheState(boolean cacheState) {
        this.cacheState = cacheState;
    }

    public int getPlaytime() {
        return playtime;
    }

    /**
     * Milliseconds, whereas Video.watchTime is in seconds, so 90 s is stored as 90000.
     */
    public void setPlaytime(int playtime) {
        this.playtime = playtime;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setVname(String vname) {
        this.vname = vname;
    }
}
