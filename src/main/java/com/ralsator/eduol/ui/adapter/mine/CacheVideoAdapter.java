/*
 * Plays a course video only when its download has finished; a tap on any other video calls
 * onTipClick on the listener instead, so the host can show its cache hint.
 */
package com.ralsator.eduol.ui.adapter.mine;

import android.content.Context;

import com.ralsator.eduol.entity.course.Course;
import com.ralsator.eduol.entity.video.Video;

import java.util.List;

/**
 * 缓存课程的视频目录：同 CourseVideoAdapter，但点到已不在缓存库里的视频时
 * 不播放，而是 onTipClick（去离线缓存页）。
 */
public class CacheVideoAdapter extends CourseVideoAdapter {

    private CacheVideoListener listener;

    public CacheVideoAdapter(Context context, List<Course> courses, CacheVideoListener listener, boolean isBuy,
                             int childIndex, int itemsId, int courseId) {
        super(context, courses, listener, isBuy, childIndex, itemsId, courseId);
        this.listener = listener;
    }

    @Override
    protected void onVideoClicked(Video video, int groupPosition, int childPosition) {
        // isCached queries the cache database on every tap, so a download that finishes while this
        // list is open counts at once.
        if (isCached(video)) {
            super.onVideoClicked(video, groupPosition, childPosition);
        } else if (listener != null) {
            listener.onTipClick();
        }
    }

    public interface CacheVideoListener extends CourseVideoListener {
        void onTipClick();
    }
}
