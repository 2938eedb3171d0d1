/*
 * Shows a bottom popup that lists course videos grouped by course, with every group expanded.
 * Tapping a video with no CacheEntry starts a FileDownloader task and stores a new entry with
 * state "0". The adapter reads each row's cache state from CacheManager every time the row is
 * bound, so notifyDataSetChanged is enough to show new or finished entries. When a download
 * starts, and again when it completes through the shared downloadListener, the list redraws and
 * CacheStateListener is called.
 */
package com.ralsator.eduol.ui.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.ralsator.eduol.R;
import com.ralsator.eduol.base.AppConstants;
import com.ralsator.eduol.db.dao.CacheManager;
import com.ralsator.eduol.db.entity.CacheEntry;
import com.ralsator.eduol.entity.course.Course;
import com.ralsator.eduol.entity.course.OrderDetial;
import com.ralsator.eduol.entity.video.Video;
import com.ralsator.eduol.ui.adapter.GroupListAdapter;
import com.ralsator.eduol.util.helper.BaseDownloadListener;
import com.taltevan.base.util.ToastUtil;

import java.util.List;

/**
 * 缓存视频：按章节列出课程视频，点一个还没缓存的视频就开始下载（记入 CacheManager），
 * 下载开始和完成时回调 listener，让目录刷新缓存图标
 */
public class CacheVideoPop extends PopupWindow {

    private Activity activity;
    private CacheStateListener listener;
    private List<Course> courses;
    private Course course;
    private CacheManager dbHelper;
    private OrderDetial orderDetial;
    private VideoAdapter adapter;

    /**
     * One listener instance is shared by every task this popup starts. On completion it passes the
     * task's URL to markCompleted, then redraws the rows and notifies the caller.
     */
    private BaseDownloadListener downloadListener = new BaseDownloadListener() {
        @Override
        protected void completed(BaseDownloadTask task) {
            dbHelper.markCompleted(task.getUrl());
            adapter.notifyDataSetChanged();
            listener.onCacheStateChanged();
        }
    };

    public CacheVideoPop(Activity activity, CacheStateListener listener, List<Course> courses, Course course,
                         CacheManager dbHelper, OrderDetial orderDetial) {
        // Height is three fifths of the screen in integer pixels, multiplied first, e.g. 1920 * 3
        // / 5 = 1152.
        super(LayoutInflater.from(activity).inflate(R.layout.cache_course_voides_ppw, null),
                ViewGroup.LayoutParams.MATCH_PARENT, activity.getResources().getDisplayMetrics().heightPixels * 3 / 5);
        this.activity = activity;
        this.listener = listener;
        this.courses = courses;
        this.course = course;
        this.dbHelper = dbHelper;
        this.orderDetial = orderDetial;
        adapter = new VideoAdapter();
        ExpandableListView listView = getContentView().findViewById(R.id.mycourse_explist);
        listView.setAdapter(adapter);
        // Expands every course up front so all videos are visible without tapping a header.
        for (int i = 0; i < courses.size(); i++) {
            listView.expandGroup(i);
        }
        // Group and child positions index straight into courses and each course's video list, the
        // same lists the adapter shows. Returning true consumes the click.
        listView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            cacheVideo(courses.get(groupPosition).getVideos().get(childPosition));
            return true;
        });
        // A background drawable together with outside-touchable and focusable lets a touch outside
        // or the back key close the popup.
        setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.white)));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    /**
     * 贴在窗口底部
     */
    @Override
    public void showAsDropDown(View anchor) {
        // Redraws before showing so rows pick up cache states that changed while the popup was
        // hidden.
        adapter.notifyDataSetChanged();
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 页面回到前台时弹窗还开着：缓存状态可能已变，页面要换一个新的弹窗
     */
    public boolean needRefresh() {
        return isShowing();
    }

    public void dismissPop() {
        dismiss();
    }

    private void cacheVideo(Video video) {
        // Any existing entry for this video id, finished or not, ends here, so a second tap starts
        // no second download and inserts no duplicate row.
        CacheEntry entry = dbHelper.findByVideoId(String.valueOf(video.getId()));
        if (entry != null) {
            ToastUtil.show("1".equals(entry.getDownloadState()) ? "已缓存" : "正在缓存中");
            return;
        }
        // Name and path come from the video id, e.g. id 42 gives video_42 and VIDEO_DIR +
        // "video_42.mp4".
        String fileName = "video_" + video.getId();
        String filePath = AppConstants.VIDEO_DIR + fileName + ".mp4";
        // 与缓存列表“全部开始”一致：地址里的 tk 换成 s1.v
        int downloadId = FileDownloader.getImpl().create(video.getVideoUrl().replace("tk", "s1.v"))
                .setPath(filePath, false)
                .setCallbackProgressMinInterval(1000)
                .setListener(downloadListener)
                .start();
        // The entry is built after start() so it can record the returned download id. State "0"
        // marks caching, while "1" marks cached, as checked above and in the adapter.
        entry = new CacheEntry();
        entry.setVideoId(String.valueOf(video.getId()));
        // Without an order, itemsId and kcname are stored as null.
        entry.setItemsId(orderDetial == null ? null : orderDetial.getItemsId());
        entry.setCourseId(course.getId());
        entry.setSectionType(video.getMateriaProper());
        entry.setVideoName(video.getVideoTitle());
        // Stores the unmodified video URL, not the rewritten one the task downloads.
        entry.setUrl(video.getVideoUrl());
        entry.setFilePath(filePath);
        entry.setFileName(fileName);
        entry.setDownloadId(String.valueOf(downloadId));
        entry.setDownloadState("0");
        // 缓存列表、缓存目录和播放页要读的：订单名、科目名、时长、播放位置
        entry.setKcname(orderDetial == null ? null : orderDetial.getKcname());
        entry.setCourseName(course.getName());
        entry.setDuration(video.getDuration());
        entry.setPlayPosition("0");
        // Inserted before the redraw below so getChildView finds this entry and labels the row as
        // caching.
        dbHelper.insert(entry);
        ToastUtil.show("已加入缓存");
        adapter.notifyDataSetChanged();
        listener.onCacheStateChanged();
    }

    /**
     * Groups are courses and children are their videos, both read live from the popup's fields.
     */
    private class VideoAdapter extends GroupListAdapter<Course, Video> {

        VideoAdapter() {
            super(activity);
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
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            convertView = inflate(convertView, R.layout.text_item, parent);
            Video video = getChild(groupPosition, childPosition);
            // No entry adds no suffix. State "1" adds the cached label, and any other state adds
            // the caching label.
            CacheEntry entry = dbHelper.findByVideoId(String.valueOf(video.getId()));
            String state = entry == null ? "" : "1".equals(entry.getDownloadState()) ? "（已缓存）" : "（缓存中）";
            ((TextView) convertView.findViewById(R.id.item_tv_title)).setText(video.getVideoTitle() + state);
            return convertView;
        }
    }

    /**
     * The caller implements this to refresh its own cache icons after a download starts or
     * completes.
     */
    public interface CacheStateListener {
        void onCacheStateChanged();
    }
}
