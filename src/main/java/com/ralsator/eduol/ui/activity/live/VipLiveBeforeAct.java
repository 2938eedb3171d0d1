/*
 * Shows the recorded-lesson list for the user's selected course above a video player, and plays
 * the lesson the user taps. initData wraps ll_view in a LoadSir page, opens the download cache and
 * wires the adapter. When a course is selected it also sets up the player and calls loadCourses.
 * The presenter answers through onCourseListSuccess or onCourseListFail, and a success fills the
 * list with the first course's videos. A tap runs playVideo, which picks a local file or network
 * URL and a resume position before calling startPlayback; the lifecycle methods pause and resume
 * the player and write the reached position back, to UserManager in onStop and to the cache in
 * onDestroy.
 */
package com.ralsator.eduol.ui.activity.live;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dueeeke.videoplayer.player.VideoView;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.taltevan.base.common.BaseActivity;
import com.taltevan.base.common.BasePresenter;
import com.taltevan.base.dk_video.HaoOuBaVideoController;
import com.taltevan.base.sample.loadsir.EmptyCallback;
import com.taltevan.base.sample.loadsir.ErrorCallback;
import com.taltevan.base.sample.loadsir.LoadingCallback;
import com.ralsator.eduol.R;
import com.ralsator.eduol.base.AppConstants;
import com.ralsator.eduol.db.entity.CacheEntry;
import com.ralsator.eduol.db.dao.CacheManager;
import com.ralsator.eduol.entity.course.Course;
import com.ralsator.eduol.entity.video.Video;
import com.ralsator.eduol.entity.video.VideoDown;
import com.ralsator.eduol.mvp.presenter.VipLivePresenter;
import com.ralsator.eduol.mvp.view.LiveBeforeView;
import com.ralsator.eduol.ui.adapter.live.VipLiveBeforeAdapter;
import com.ralsator.eduol.ui.dialog.SelectCourseBottomPopup;
import com.ralsator.eduol.util.ListUtils;
import com.ralsator.eduol.util.common.AppUtils;
import com.ralsator.eduol.util.user.UserManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播回放课程列表
 */

public class VipLiveBeforeAct extends BaseActivity implements LiveBeforeView {
    private LoadService loadService;
    @BindView(R.id.ll_view)
    LinearLayout ll_view;//动态替换布局

    @BindView(R.id.fgmt_coursename)
    TextView fgmtCoursename;
    @BindView(R.id.fgmt_course_qh)
    TextView fgmtCourseQh;
    @BindView(R.id.pay_lineview)
    LinearLayout payLineview;
    /**
     * Read once when the activity is constructed; if it is null, initData skips player setup and
     * loading, so loadCourses, which reads course.getId(), is not reached from there.
     */
    private Course course = UserManager.getInstance().getSelectedCourse();
    private List<Course> courses;
    private BasePopupView popupView;



    /**
     * 课程list
     */
    @BindView(R.id.rv_live_before)
    RecyclerView rvLiveBefore;
    /**
     * Videos of the course currently shown; onVideoSelected indexes it by adapter position, so it
     * is replaced together with the adapter data in onCourseListSuccess and onConfirm.
     */
    private List<Video> videos;
    /**
     * 课程list的adapter
     */
    private VipLiveBeforeAdapter adapter;
    /**
     * Local table of downloaded videos: playVideo looks up an entry and its saved position there,
     * and onDestroy writes the position back before closing it.
     */
    private CacheManager downloadCache;
    /**
     * Video last tapped; startPlayback, onStop and onDestroy act on the player position only while
     * it is non-null.
     */
    private Video currentVideo;

    @BindView(R.id.live_hgu_id)
    LinearLayout liveHguId;
    @Override
    protected BasePresenter getPresenter() {
        // Supplies the presenter; loadCourses casts mPresenter to VipLivePresenter.
        return createPresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Tapping the error or empty page runs the request again.
        loadService = LoadSir.getDefault().register(ll_view, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadCourses();
            }
        });
        downloadCache = new CacheManager(this);
        downloadCache.close();
        downloadCache.open();
        // The adapter starts with an empty list and is filled by onCourseListSuccess;
        // onPlayAllowed shows the VIP tip.
        adapter = new VipLiveBeforeAdapter(this, R.layout.vip_live_before_item, new ArrayList<Video>(), new VipLiveBeforeAdapter.VipLiveBeforeListener() {
            @Override
            public void onPlayAllowed() {
                AppUtils.showVipTip(VipLiveBeforeAct.this);
            }

            @Override
            public void onVideoSelected(Video video, int position) {
                // The item is taken from videos by position rather than from the passed video, so
                // videos must hold the same items as the adapter.
                currentVideo = videos.get(position);
                if (currentVideo != null) {
                    playVideo(currentVideo);
                }
            }
        });
        rvLiveBefore.setLayoutManager(new LinearLayoutManager(this));
        rvLiveBefore.setAdapter(adapter);
        if (course != null) {
            initPlayer();
            loadCourses();
        }
    }

    protected VipLivePresenter createPresenter() {
        return new VipLivePresenter(this);
    }

    private HaoOuBaVideoController videoController;

    /**
     * 初始化视频播放器
     */
    private void initPlayer() {
        videoController = new HaoOuBaVideoController(mContext, player);
        videoController.setTitle("视频播放").setControlsEnabled(true).
                setup();
        // The player takes a third of the screen height, e.g. 640 px on a screen 1920 px tall.
        player.getLayoutParams().height = AppUtils.getScreenHeight(this)/3;
        player.requestLayout();
        player.setVideoController(videoController);
    }
    /**
     * URL handed to the player by startPlayback; playVideo sets it just before each call.
     */
    private String videoUrl = "";
    /**
     * Position to seek to on the next start; startPlayback resets it to 0 so a later video without
     * a stored position starts from the beginning.
     */
    private int playPosition = 0;

    // 已缓存的视频优先播放本地文件，并恢复上次的播放位置
    private void playVideo(Video video) {
        downloadCache.open();
        // The entry is found by the video id as a string; only an entry whose download state
        // equals "1" counts as a finished local copy.
        CacheEntry cacheEntry = downloadCache.findByVideoId(String.valueOf(video.getId()));
        if (cacheEntry != null && cacheEntry.getDownloadState() != null && cacheEntry.getDownloadState().equals("1")) {
            // The stored position must be a decimal integer string, or parseInt throws
            // NumberFormatException.
            playPosition = Integer.parseInt(cacheEntry.getPlayPosition());//获取要播放的位置
            // The file is looked for first in VIDEO_DIR, then in VIDEO_DIR_BACKUP, under the
            // entry's file name plus .mp4.
            File folder = new File(AppConstants.VIDEO_DIR, cacheEntry.getFileName() + ".mp4");
            if (!folder.exists()) {
                folder = new File(AppConstants.VIDEO_DIR_BACKUP, cacheEntry.getFileName() + ".mp4");
            }
            if (folder.exists()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Uri contentUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", folder);
                    String uriString = String.valueOf(contentUri);
                    videoUrl = uriString.substring(0, uriString.lastIndexOf("/") + 1) + cacheEntry.getFileName() + ".mp4";
                } else {
                    videoUrl = "file://" + cacheEntry.getFilePath();
                }
                //开始播放
                startPlayback();
            } else {
                // When the file is missing from both folders, the network URL is used with each
                // "tk" replaced by "s1.v", while the position read from the cache entry still
                // applies.
                videoUrl = currentVideo.getVideoUrl().replace("tk", "s1.v");
                startPlayback();
            }
        } else {
            // Without a finished download the resume point comes from the UserManager record that
            // onStop writes. These branches read currentVideo, which onVideoSelected has set to
            // the same video.
            if (UserManager.getInstance().getVideoDown(currentVideo.getId()) != null) {
                playPosition = UserManager.getInstance().getVideoDown(currentVideo.getId()).getPlaytime();//获取要播放的位置
            }
            videoUrl = currentVideo.getVideoUrl().replace("tk", "s1.v");
            startPlayback();
        }
    }
    private void startPlayback() {
        if (player != null && currentVideo != null) {
            videoController.setTitle(currentVideo.getVideoTitle());
            // The previous stream is released before the new URL is set, and the seek follows
            // start so playback resumes at playPosition.
            player.release();
            player.setUrl(videoUrl);
            player.start();
            player.seekTo(playPosition);
            playPosition = 0;
        }
        if (adapter != null) {
            // The list refresh is posted to run after the current message, so the rows are redrawn
            // once playback has been started.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }
    /**
     * 请求课程数据
     */
    public void loadCourses() {
        Map<String, String> map = new HashMap<>();
        // The request sends the course id and a fixed materiaProperId of "4"; the result arrives
        // later in onCourseListSuccess or onCourseListFail.
        map.put("courseId", course.getId()+"");
        map.put("materiaProperId", "4");
        loadService.showCallback(LoadingCallback.class);
        // Offline, the error page is shown at once and its reload listener can retry.
        if (AppUtils.isNetworkAvailable(this)) {
            ((VipLivePresenter) mPresenter).getCourseList(map);
        } else {
            loadService.showCallback(ErrorCallback.class);
        }
    }

    @Override
    protected int getResViewId() {
        return R.layout.vip_live_before_activity;
    }

    /**
     * 加载的课程
     *
     * @param courses
     */
    @Override
    public void onCourseListSuccess(List<Course> courses) {
        // Only a non-empty list is accepted; null or empty shows the error page. Only the first
        // course is displayed, and popupView is cleared so the next switch click builds a picker
        // over the new list.
        if(courses != null && courses.size()>0){
            this.courses = courses;
            popupView = null;
            if (!ListUtils.isEmpty(this.courses)) {
                videos = this.courses.get(0).getVideos();
                fgmtCoursename.setText(this.courses.get(0).getName());
                adapter.notifyChangeData(this.courses.get(0).getVideos());
            }
            loadService.showSuccess();
        }else {
            loadService.showCallback(ErrorCallback.class);
        }
    }

    /**
     * 加载失败
     * @param message
     * @param code
     */
    @Override
    public void onCourseListFail(String message, int code) {
        // Code 2000 shows the empty page; every other code shows the error page.
        if (code == 2000) {
            loadService.showCallback(EmptyCallback.class);
        }else {
            loadService.showCallback(ErrorCallback.class);
        }
    }
    @OnClick({R.id.fgmt_course_qh})
    public void onViewClicked() {
        // Sets XPopup's global animation duration before every show.
        XPopup.setAnimationDuration(600);

        // The popup is built once per loaded list and reused; onConfirm reads the courses field
        // when it runs. index must be within that list.
        if (popupView == null) {
            popupView = new XPopup.Builder(mContext).asCustom(new SelectCourseBottomPopup(mContext, courses, new SelectCourseBottomPopup.OnConfirmListener() {
                @Override
                public void onConfirm(int index) {
                    // index selects from courses, the list the popup was built over.
                    videos = courses.get(index).getVideos();
                    fgmtCoursename.setText(courses.get(index).getName());
                    // Switching course clears the list selection, so any row of the new list can be
                    // tapped. The video already playing keeps playing.
                    adapter.setSelectedPosition(-1);

                    adapter.notifyChangeData(videos);

                }


            }));

            popupView.show();
        }else{
            popupView.show();
        }

    }
    @Override
    public void finish() {
        if (currentVideo != null) {
            if (player != null && player.isPlaying()) {
                long videoProgress = player.getCurrentPosition() / 1000;
            }
        }
        super.finish();
    }

    /**
     * Pausing and resuming follow the activity, so the video stops while the screen is hidden and
     * continues when it returns.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            player.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) {
            player.resume();
        }
    }

    @Override
    protected void onStop() {
        // Saves the reached position into the UserManager record that playVideo reads when there
        // is no finished download. playPosition is set first because saveDownloadState reads that
        // field when no record exists, and it is reset to 0 afterwards.
        if (currentVideo != null && player != null) {
            playPosition = (int) player.getCurrentPosition();
            VideoDown videoDown = UserManager.getInstance().getVideoDown(currentVideo.getId());
            if (videoDown != null) {
                videoDown.setPlaytime(playPosition);
                UserManager.getInstance().saveVideoDown(currentVideo.getId(), videoDown);
            } else {
                saveDownloadState(false);
            }
            playPosition = 0;
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The position is also written into the cache entry, which playVideo reads for finished
        // downloads; the player is then released and the cache closed.
        super.onDestroy();
        //退出时需要停止播放
        if (player != null) {
            if (currentVideo != null) {
                playPosition = (int) player.getCurrentPosition();
                downloadCache.open();
                downloadCache.updatePlayPosition(String.valueOf(currentVideo.getId()), String.valueOf(playPosition));
            }
            player.release();
        }
        downloadCache.close();
    }

    /**
     * Creates a new UserManager record for currentVideo holding the cache flag, the current
     * playPosition, the rewritten network URL and an id-based file name; it does nothing without a
     * current video id.
     */
    public void saveDownloadState(boolean isCache) {
        VideoDown videoDown = new VideoDown();
        if (currentVideo != null && currentVideo.getId() != null) {
            videoDown.setVid(currentVideo.getId());
            videoDown.setCacheState(isCache);
            videoDown.setPlaytime(playPosition);
            videoDown.setPath(currentVideo.getVideoUrl().replace("tk", "s1.v"));
            videoDown.setVname(currentVideo.getId() + ".mp4");
            UserManager.getInstance().saveVideoDown(currentVideo.getId(), videoDown);
        }
    }
    @BindView(R.id.video_view)
    VideoView player;
    @Override
    public void onBackPressed() {
        // player.onBackPressed returns true when the player handles back itself; only otherwise
        // does the activity close.
        if (!player.onBackPressed()) {
            super.onBackPressed();
        }
    }


}
