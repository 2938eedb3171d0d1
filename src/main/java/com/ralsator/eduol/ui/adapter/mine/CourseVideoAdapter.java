/*
 * Builds a two-level catalogue from a list of chapters, with each group a Course and each child
 * one of its videos, on top of GroupListAdapter. Each child row looks up its video's cache entry
 * by id and adds a cache label to the duration. It also compares its own indices with
 * coursePosition and videoPosition to mark the video that is playing. A tap goes through the
 * overridable onVideoClicked hook to the listener and then redraws all rows, so the host's new
 * playing indices show right away.
 */
package com.ralsator.eduol.ui.adapter.mine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsator.eduol.R;
import com.ralsator.eduol.db.dao.CacheManager;
import com.ralsator.eduol.db.entity.CacheEntry;
import com.ralsator.eduol.entity.course.Course;
import com.ralsator.eduol.entity.video.Video;
import com.ralsator.eduol.ui.adapter.GroupListAdapter;

import java.util.List;

/**
 * 我的课程视频目录：组为章节（Course），子项为视频，标出正在播放的视频和缓存状态。
 * 点视频交给 CourseVideoListener，宿主在回调里设 coursePosition / videoPosition。
 */
public class CourseVideoAdapter extends GroupListAdapter<Course, Video> {

    /**
     * Download state stored for a finished download; any other state on an existing entry is shown
     * as still downloading.
     */
    private static final String FINISHED = "1";

    protected Context context;
    private List<Course> courses;
    private CourseVideoListener listener;
    private CacheManager cacheManager;
    /**
     * 正在播放的视频：组下标和组内下标，-1 为没有
     */
    public int coursePosition = -1;
    public int videoPosition = -1;

    public CourseVideoAdapter(Context context, List<Course> courses, CourseVideoListener listener, boolean isBuy,
                              int expandMode, int itemsId, int subCourseId) {
        super(context);
        // isBuy、expandMode、itemsId、subCourseId 是宿主的课程信息，目录显示用不到
        this.context = context;
        this.courses = courses;
        this.listener = listener;
        // One CacheManager per adapter; every row bind and every isCached call queries it.
        this.cacheManager = new CacheManager(context);
    }

    @Override
    protected List<Course> getGroups() {
        return courses;
    }

    @Override
    protected List<Video> getChildren(Course group) {
        return group.getVideos();
    }

    @Override
    protected String getGroupTitle(Course group) {
        return group.getName();
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        convertView = inflate(convertView, R.layout.vip_live_before_item, parent);
        final Video video = getChild(groupPosition, childPosition);
        TextView title = convertView.findViewById(R.id.item_tv_title);
        ImageView livingImg = convertView.findViewById(R.id.item_img_living);
        ImageView playImg = convertView.findViewById(R.id.item_img_living_right);
        title.setText(video.getVideoTitle());
        CacheEntry entry = findEntry(video);
        // Example: no entry gives an empty suffix, state "1" gives 已缓存, and any other state gives
        // 缓存中. A video with a null id never has an entry.
        String cacheState = entry == null ? "" : FINISHED.equals(entry.getDownloadState()) ? "  已缓存" : "  缓存中";
        ((TextView) convertView.findViewById(R.id.item_tv_time)).setText("时长：" + video.getDuration() + "分" + cacheState);
        // 回收的行要两种状态都设
        boolean playing = groupPosition == coursePosition && childPosition == videoPosition;
        // With coursePosition 1 and videoPosition 2, only the third video of the second chapter
        // matches; -1 matches no row, because indices start at 0.
        title.setTextColor(context.getResources().getColor(playing ? R.color.text_color_AB91D7 : R.color.text_color_353537));
        livingImg.setVisibility(playing ? View.VISIBLE : View.INVISIBLE);
        if (playing) {
            playImg.setImageResource(R.drawable.ic_course_play_video);
        } else {
            playImg.setImageDrawable(null);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the redraw, so any positions the host sets inside
                // onVideoClick are already in place when the rows rebind.
                onVideoClicked(video, groupPosition, childPosition);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    /**
     * Hook that subclasses override to decide whether to play; this version only forwards to the
     * listener, if one was given.
     */
    protected void onVideoClicked(Video video, int groupPosition, int childPosition) {
        if (listener != null) {
            listener.onVideoClick(video, groupPosition, childPosition);
        }
    }

    /**
     * 视频已下载完并记在缓存库里
     */
    protected boolean isCached(Video video) {
        CacheEntry entry = findEntry(video);
        return entry != null && FINISHED.equals(entry.getDownloadState());
    }

    private CacheEntry findEntry(Video video) {
        // A null id gives no entry at once; otherwise the numeric id is turned into a string key
        // for findByVideoId.
        return video.getId() == null ? null : cacheManager.findByVideoId(String.valueOf(video.getId()));
    }

    public interface CourseVideoListener {
        void onVideoClick(Video video, int coursePosition, int videoPosition);
    }
}
