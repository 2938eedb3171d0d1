/*
 * Appends one row to video_watch_record on each call, copying every field except id from the given
 * record; null fields stay NULL in the table.
 */
package com.greendao.helper;

import android.content.ContentValues;

import com.greendao.dao.DaoManager;
import com.greendao.entity.VideoWatchRecord;

/**
 * 视频观看记录
 */
public class VideoWatchRecordHelper {

    public void insert(VideoWatchRecord record) {
        ContentValues values = new ContentValues();
        values.put("userId", record.getUserId());
        values.put("itemId", record.getItemId());
        values.put("videoId", record.getVideoId());
        values.put("courseId", record.getCourseId());
        values.put("courseType", record.getCourseType());
        values.put("videoTitle", record.getVideoTitle());
        values.put("stayTime", record.getStayTime());
        values.put("playPosition", record.getPlayPosition());
        values.put("duration", record.getDuration());
        values.put("uploadState", record.getUploadState());
        values.put("etime", record.getEtime());
        // Fetches the handle on every insert, unlike the DAOs, which cache it at construction, so
        // a close and reopen through DaoManager is picked up.
        DaoManager.getInstance().getDatabase().insert("video_watch_record", null, values);
    }
}
