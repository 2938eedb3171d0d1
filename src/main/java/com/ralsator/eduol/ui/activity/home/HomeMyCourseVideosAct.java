/*
 * Plays the videos of one course in a 16:9 player, above a two-tab pager holding a lesson list and
 * a courseware viewer; the isCache extra chooses the cached or online list variant. A lesson
 * picked in either list goes through a click listener that first saves the outgoing video's watch
 * data. It then resolves the new video to a downloaded local file or a rewritten network URL and
 * starts it at a stored position. A WatchTimer counts seconds watched, paused and resumed by
 * player state changes and lifecycle callbacks, and its count goes out with each watch upload.
 * onPause, onStop and onDestroy each persist progress to a different store, and setCourseData must
 * have supplied the lesson list and adapters before clicks, auto-advance or the cache popup can
 * work.
 */
package com.ralsator.eduol.ui.activity.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dueeeke.videoplayer.player.VideoView;
import com.greendao.dao.LearnRecordDao;
import com.greendao.entity.LearnRecord;
import com.greendao.entity.StudyTimeRecord;
import com.greendao.entity.VideoWatchRecord;
import com.greendao.helper.StudyTimeHelper;
import com.greendao.helper.VideoWatchRecordHelper;
import com.liulishuo.filedownloader.FileDownloader;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.taltevan.base.common.BaseActivity;
import com.taltevan.base.common.BasePresenter;
import com.taltevan.base.dk_video.HaoOuBaVideoController;
import com.ralsator.eduol.R;
import com.ralsator.eduol.base.BaseApplication;
import com.ralsator.eduol.base.AppConstants;
import com.ralsator.eduol.db.entity.CacheEntry;
import com.ralsator.eduol.db.dao.CacheManager;
import com.ralsator.eduol.entity.User;
import com.ralsator.eduol.entity.course.Course;
import com.ralsator.eduol.entity.course.OrderDetial;
import com.ralsator.eduol.entity.event.MessageEvent;
import com.ralsator.eduol.entity.other.PopViewBean;
import com.ralsator.eduol.entity.video.Video;
import com.ralsator.eduol.entity.video.VideoDown;
import com.ralsator.eduol.ui.activity.home.fragment.CacheCourseVideosFragment;
import com.ralsator.eduol.ui.activity.home.fragment.MyCourseFilesFragment;
import com.ralsator.eduol.ui.activity.home.fragment.MyCourseVideosFragment;
import com.ralsator.eduol.ui.activity.mine.FeedBackAct;
import com.ralsator.eduol.ui.activity.mine.PersonalSettingAct;
import com.ralsator.eduol.ui.adapter.home.VideoTabViewPagerAdapter;
import com.ralsator.eduol.ui.adapter.mine.CacheVideoAdapter;
import com.ralsator.eduol.ui.adapter.mine.CourseVideoAdapter;
import com.ralsator.eduol.ui.dialog.CacheVideoPop;
import com.ralsator.eduol.ui.dialog.DefaultDialog;
import com.ralsator.eduol.ui.dialog.VideoSharePop;
import com.ralsator.eduol.ui.dialog.WechatDialog;
import com.ralsator.eduol.util.ListUtils;
import com.ralsator.eduol.util.PlayProgressUtil;
import com.ralsator.eduol.util.WatchTimer;
import com.ralsator.eduol.util.common.CommonUtils;
import com.ralsator.eduol.util.user.UserManager;
import com.ralsator.eduol.util.data.PreferenceUtils;
import com.ralsator.eduol.widget.tablelayout.TabLayout;
import com.umeng.socialize.UMShareAPI;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 课程视频
 */
public class HomeMyCourseVideosAct extends BaseActivity {
    @BindView(R.id.course_video_line)
    View course_video_line;    //视频学习tab头部分割线
    @BindView(R.id.course_video_tablayout)
    TabLayout course_video_tablayout;  //切换目录、PPT的Tablayout
    @BindView(R.id.vPager)
    ViewPager vPager;
    @BindView(R.id.view_super_player)
    VideoView player;//播放器控件
    /**
     * Built in initPlayer around the player; startPlay sets its title for each new video and it
     * shows the share button.
     */
    private HaoOuBaVideoController controller;//播放器控制器
    @BindView(R.id.vidos_Suggestideas)
    ImageView vidos_Suggestideas; //问题反馈

    @BindView(R.id.video_suggest)
    LinearLayout video_suggest; //遮罩问题反馈

    @BindView(R.id.vidos_share)
    TextView vidos_share;
    @BindView(R.id.vidos_ismessg)
    TextView vidos_ismessg;   //微信
    @BindView(R.id.vidos_listcahe)
    TextView vidos_listcahe;
    @BindView(R.id.videos_zhidian)
    RelativeLayout videos_zhidian; //切换目录、PPT 父布局

    @BindView(R.id.video_parent)
    LinearLayout video_parent;

    /**
     * Read from the "vCourse" extra; its id and name go into the watch and learn records, and it
     * is handed to the list fragment and the cache popup.
     */
    private Course course;//课程实体类
    private Video currentVideo;//当前播放的视频
    /**
     * From the "Etime" extra; written into records only when orderDetial is null.
     */
    private String etime;
    /**
     * From the "Type" extra; passed to the list fragment and copied into courseType only when
     * course is present and this is non-zero.
     */
    private int type = 0;
    private OrderDetial orderDetial;//订单信息
    /**
     * From the "ItemId" extra; with the video id it keys the stored play position, and it goes
     * into every record and upload.
     */
    private int itemId;
    private BasePopupView sharePop;//分享弹窗
    private boolean isCache; //是否是缓存进入    false非缓存  true是缓存
    private CacheVideoPop cachePop; //缓存视频弹窗
    private CourseVideoAdapter videoAdapter;
    private CacheVideoAdapter cacheAdapter;
    private List<Course> courseList; //目录列表
    private VideoTabViewPagerAdapter pagerAdapter; //切换Tablyout 碎片帮助类
    private List<Fragment> fragments; //切换 Tablyout 碎片集合<目录 PPT>
    private CacheManager dbHelper;//播放记录数据库帮助类
    /**
     * Stays 1 in this class and is passed to whichever list fragment is created.
     */
    private int tabIndex = 1;
    private int courseType = 0; //视频播放历史需要
    /**
     * Loaded from the cache entry or VideoDown in playVideo, but startPlay sets it back to 0;
     * onStop and onDestroy overwrite it with the live position in milliseconds before storing it.
     */
    private int playTime = 0; //播放进度
    /**
     * Stays 0 unless both course and a non-zero type arrived in the intent.
     */
    private int courseId = 0;
    /**
     * Start offset in milliseconds handed to seekTo; read per video and itemId from
     * PlayProgressUtil, or forced to 0 once when resetPosition is set.
     */
    private int seekPosition = 0;
    /**
     * Time in milliseconds when the current video was chosen; 0 until the first selection, which
     * onStop uses to skip saving study time.
     */
    private long startTime;
    /**
     * Set on each onRestart so onStop counts only time since the screen came back.
     */
    private long restartTime;
    private int screenWidth;//屏幕宽度
    /**
     * Counts seconds watched; reset per video and on resume, and paused whenever the player is not
     * actually playing.
     */
    private WatchTimer watchTimer = new WatchTimer();
    private String videoUrl = "";
    /**
     * When true, the next selection starts from 0 instead of the stored position, and the flag is
     * cleared again.
     */
    private boolean resetPosition = false;
    /**
     * Cleared in playVideo and set on STATE_PREPARED; onResume reads it to decide whether the
     * timer may run.
     */
    private boolean hasPrepared = false;

    //目录列表点击播放
    CourseVideoAdapter.CourseVideoListener videoClickListener = new CourseVideoAdapter.CourseVideoListener() {
        @Override
        public void onVideoClick(Video video, int coursePosition, int videoPosition) {
            // The outgoing video is saved locally whenever the player has advanced, but uploaded
            // only past its watchTime threshold in seconds: with watchTime 30, a position of 45000
            // ms uploads and 20000 ms does not.
            if (currentVideo != null && player != null && player.getCurrentPosition() > 0) {
                saveWatchRecord(currentVideo);
                if (currentVideo.getWatchTime() != null
                        && player.getCurrentPosition() > currentVideo.getWatchTime().intValue() * 1000) {
                    uploadWatchRecord(player.getCurrentPosition(), String.valueOf(watchTimer.getSeconds()));
                }
            }
            // Stay time and study time for the new video are measured from here.
            startTime = System.currentTimeMillis();
            try {
                // The video argument is ignored and the lesson is looked up by index; a bad index
                // is swallowed and leaves currentVideo as it was, so after playNext has cleared it
                // nothing plays.
                currentVideo = courseList.get(coursePosition).getVideos().get(videoPosition);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            if (currentVideo != null) {
                seekPosition = PlayProgressUtil.getInstance().getPosition(currentVideo.getId().intValue(), itemId);
                if (resetPosition) {
                    seekPosition = 0;
                    resetPosition = false;
                }
                // The adapter keeps these indices for highlighting, and onPlayCompleted reads them
                // to find the next lesson.
                videoAdapter.videoPosition = videoPosition;
                videoAdapter.coursePosition = coursePosition;
                playVideo(currentVideo);
                // Index 1 is the courseware tab created in initTabs; it is reloaded only when the
                // new video has a courseware URL.
                if (currentVideo.getCoursewareUrl() != null && fragments != null
                        && !fragments.isEmpty() && fragments.get(1) != null
                        && fragments.get(1) instanceof MyCourseFilesFragment) {
                    ((MyCourseFilesFragment) fragments.get(1))
                            .loadFile(currentVideo.getCoursewareUrl(), currentVideo.getCoursewareUrlName());
                }
            }
        }
    };

    //缓存列表点击播放
    CacheVideoAdapter.CacheVideoListener cacheVideoClickListener = new CacheVideoAdapter.CacheVideoListener() {
        @Override
        public void onTipClick() {
            CommonUtils.handleCacheTip(HomeMyCourseVideosAct.this);
        }

        @Override
        public void onVideoClick(Video video, int coursePosition, int videoPosition) {
            // Unlike the online list, the cached list uploads the outgoing video with no watchTime
            // threshold.
            if (currentVideo != null && player != null && player.getCurrentPosition() > 0) {
                saveWatchRecord(currentVideo);
                uploadWatchRecord(player.getCurrentPosition(), String.valueOf(watchTimer.getSeconds()));
            }
            startTime = System.currentTimeMillis();
            try {
                currentVideo = courseList.get(coursePosition).getVideos().get(videoPosition);
            } catch (Throwable throwable) {
            }
            if (currentVideo != null) {
                seekPosition = PlayProgressUtil.getInstance().getPosition(currentVideo.getId().intValue(), itemId);
                if (resetPosition) {
                    seekPosition = 0;
                    resetPosition = false;
                }
                // These indices feed onPlayCompleted in cached mode.
                cacheAdapter.videoPosition = videoPosition;
                cacheAdapter.coursePosition = coursePosition;
                playVideo(currentVideo);
                if (currentVideo.getCoursewareUrl() != null && fragments != null
                        && !fragments.isEmpty() && fragments.get(1) != null
                        && fragments.get(1) instanceof MyCourseFilesFragment) {
                    ((MyCourseFilesFragment) fragments.get(1))
                            .loadFile(currentVideo.getCoursewareUrl(), currentVideo.getCoursewareUrlName());
                }
            }
        }
    };

    @Override
    protected int getResViewId() {
        return R.layout.my_course_videos_details_activity;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Intent data comes first because initPlayer sizes the view from screenWidth and initTabs
        // reads isCache, itemId, course and type.
        initIntentData();
        initPlayer();
        initTabs();
    }

    private void initIntentData() {
        course = (Course) getIntent().getSerializableExtra("vCourse");
        orderDetial = (OrderDetial) getIntent().getSerializableExtra("orDetial");
        type = getIntent().getIntExtra("Type", 0);
        itemId = getIntent().getIntExtra("ItemId", 0);
        isCache = getIntent().getBooleanExtra("isCache", false);
        etime = getIntent().getStringExtra("Etime");
        // Downloads are limited to one network thread; when the downloader service is not yet
        // bound, the limit is applied in the bind callback instead.
        if (!FileDownloader.getImpl().isServiceConnected()) {
            FileDownloader.getImpl().bindService(() -> FileDownloader.getImpl().setMaxNetworkThreadCount(1));
        } else {
            FileDownloader.getImpl().setMaxNetworkThreadCount(1);
        }
        screenWidth = CommonUtils.getScreenWidth(this);
        // Opened here and closed in onDestroy; playVideo and onDestroy call open again before
        // using it.
        dbHelper = new CacheManager(this);
        dbHelper.open();
        if (course != null && type != 0) {
            courseId = course.getId();
            courseType = type;
        }
        // A cached entry hides the tab header and its divider.
        if (isCache) {
            //缓存进入
            videos_zhidian.setVisibility(View.GONE);
            course_video_line.setVisibility(View.GONE);

        } else {
            videos_zhidian.setVisibility(View.VISIBLE);
            course_video_line.setVisibility(View.VISIBLE);
        }
    }

    private void initPlayer() {
        controller = new HaoOuBaVideoController(this, player);
        ViewGroup.LayoutParams layoutParams = player.getLayoutParams();
        // Height follows a 16:9 ratio of the screen width, e.g. 1080 px wide gives 1080 * 9 / 16 =
        // 607 px with integer division.
        layoutParams.height = screenWidth * 9 / 16;
        player.requestLayout();
        controller.setOnShareListener(() -> HomeMyCourseVideosAct.this.onControllerShareClick()).showShareButton();
        player.setOnStateChangeListener(new VideoView.OnStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playState) {
            }

            @Override
            public void onPlayStateChanged(int state) {
                // STATE_PREPARED is the only state that sets hasPrepared; prepared, playing and
                // buffered let the watch timer run, paused and buffering stop it.
                if (state == VideoView.STATE_PREPARED) {
                    watchTimer.setPaused(false);
                    hasPrepared = true;
                } else if (state == VideoView.STATE_PLAYING || state == VideoView.STATE_BUFFERED) {
                    watchTimer.setPaused(false);
                } else if (state == VideoView.STATE_PAUSED || state == VideoView.STATE_BUFFERING) {
                    watchTimer.setPaused(true);
                } else if (state == 5) {
                    //视频播放完毕
                    onPlayCompleted();
                }
            }
        });
        // The controller is attached only after the state listener, so state changes from the
        // first video already drive the timer.
        player.setVideoController(controller);
        //开始计时
        watchTimer.start();
    }

    private void onControllerShareClick() {
        showSharePop();
    }

    private void initTabs() {
        fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        titles.add("目录");
        titles.add("PPT");
        if (isCache) {
            fragments.add(CacheCourseVideosFragment.newInstance(itemId, course, type, tabIndex, cacheVideoClickListener));
        } else {
            fragments.add(MyCourseVideosFragment.newInstance(itemId, course, type, tabIndex, videoClickListener));
        }
        // The courseware fragment must stay at index 1, since both click listeners cast
        // fragments.get(1).
        fragments.add(MyCourseFilesFragment.newInstance(isCache));
        pagerAdapter = new VideoTabViewPagerAdapter(getSupportFragmentManager(), titles, fragments);
        vPager.setAdapter(pagerAdapter);
        // With two pages and a limit of 1, both fragments stay alive, so the courseware tab can
        // load files while the list tab is shown.
        vPager.setOffscreenPageLimit(1);
        course_video_tablayout.setNeedSwitchAnimation(true);
        course_video_tablayout.setIndicatorWidthWrapContent(true);
        course_video_tablayout.setupWithViewPager(vPager);
    }

    /**
     * Stores the lesson list and adapters read by the click listeners, playNext and the refresh
     * code; a null list changes nothing, leaving cachePop null so the cache button does nothing.
     */
    public void setCourseData(List<Course> milk, CourseVideoAdapter videoAdapter, CacheVideoAdapter cacheAdapter) {
        if (milk != null) {
            this.courseList = milk;
            this.videoAdapter = videoAdapter;
            this.cacheAdapter = cacheAdapter;
            // The popup's callback refreshes both lists so their cache icons follow download
            // changes.
            cachePop = new CacheVideoPop(this, () -> {
                //刷新列表状态
                refreshAdapters(videoAdapter, cacheAdapter);
            }, milk, course, dbHelper, orderDetial);
        }
    }

    /**
     * Either adapter may be null, since only one list variant is created.
     */
    private static void refreshAdapters(CourseVideoAdapter videoAdapter, CacheVideoAdapter cacheAdapter) {
        if (videoAdapter != null) {
            videoAdapter.notifyDataSetChanged();
        }
        if (cacheAdapter != null) {
            cacheAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 分享
     */
    private void showSharePop() {
        // Built once on first use and reused for every later share click.
        if (sharePop == null) {
            sharePop = new XPopup.Builder(mContext)
                    .asCustom(new VideoSharePop(mContext, BaseApplication.getInstance().getString(R.string.video_share_content),
                            BaseApplication.getInstance().getString(R.string.index_share_url),
                            BaseApplication.getInstance().getString(R.string.video_share_content)));
        }
        sharePop.show();
    }

    /**
     * Chooses the source: a downloaded file when the cache entry's download state is "1" and the
     * file is found, otherwise the network URL.
     */
    private void playVideo(Video entity) {
        // hasPrepared is cleared before the new source is set, so onResume keeps the timer paused
        // until STATE_PREPARED is reported for this video.
        hasPrepared = false;
        // Each selection resets and pauses the timer, so seconds from the previous video never
        // carry over.
        dbHelper.open();
        watchTimer.reset();
        watchTimer.setPaused(true);
        CacheEntry bean = dbHelper.findByVideoId(String.valueOf(entity.getId()));
        if (bean != null && bean.getDownloadState() != null && bean.getDownloadState().equals("1")) {
            playTime = Integer.parseInt(bean.getPlayPosition());
            // Looks in the main video directory first, then in the backup directory.
            File f = new File(AppConstants.VIDEO_DIR, bean.getFileName() + ".mp4");
            if (!f.exists()) {
                f = new File(AppConstants.VIDEO_DIR_BACKUP, bean.getFileName() + ".mp4");
            }
            if (f.exists()) {
                if (android.os.Build.VERSION.SDK_INT >= 24) {
                    try {
                        Uri cameraUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", f);
                        String sc = String.valueOf(cameraUri);
                        int indexS = sc.lastIndexOf("/");
                        String url = sc.substring(0, indexS + 1);
                        videoUrl = url + bean.getFileName() + ".mp4";
                    } catch (Throwable throwable) {
                    }
                } else {
                    videoUrl = "file://" + bean.getFilePath();
                }
                startPlay();
            } else {
                // A download entry whose file is missing falls back to the network URL, with every
                // "tk" in it replaced by "s1.v".
                String liveVideoUrl = currentVideo.getVideoUrl();
                liveVideoUrl = liveVideoUrl.replace("tk", "s1.v");
                videoUrl = liveVideoUrl;
                startPlay();
            }
        } else {
            // For videos that are not downloaded, the last play time comes from the user's
            // VideoDown entry, if one exists.
            VideoDown unique = UserManager.getInstance().getVideoDown(currentVideo.getId().intValue());
            if (unique != null) {
                playTime = unique.getPlaytime();
            }

            String liveVideoUrl = currentVideo.getVideoUrl();
            liveVideoUrl = liveVideoUrl.replace("tk", "s1.v");
            videoUrl = liveVideoUrl;
            startPlay();
        }
    }


    /**
     * release runs before setUrl so the previous source stops, and seekTo runs after start so the
     * new video begins at seekPosition.
     */
    private void startPlay() {
        //开始播放视频
        if (player != null && currentVideo != null) {
            controller.setTitle(currentVideo.getVideoTitle());
            player.release();
            player.setUrl(videoUrl);
            player.start();
            player.seekTo(seekPosition);
            playTime = 0;
        }
        // Both lists are refreshed even when no video could be started.
        refreshCacheState();

    }

    /**
     * 视频播放完毕
     */
    private void onPlayCompleted() {
        // Both values are read before the Wi-Fi check; without Wi-Fi the method only pauses the
        // timer, so there is no upload and no auto-advance.
        long totalTime = player.getDuration();
        long currTime = player.getCurrentPosition();
        if (!CommonUtils.isWifiConnected(this)) {
            watchTimer.setPaused(true);
            return;
        }
        if (totalTime > 0) {
            // Sends the full duration as the position and the finished second count, e.g. currTime
            // 125400 ms gives 125400 / 1000 + 1 = 126.
            uploadWatchRecord(totalTime, String.valueOf((int) currTime / 1000 + 1));
        } else {
            // A duration of 0 or less falls back to the timer's seconds.
            uploadWatchRecord(player.getDuration(), String.valueOf(watchTimer.getSeconds()));
        }
        // The adapter that matches the entry mode holds the indices of the video that just ended.
        if (isCache) {
            //缓存模式
            if (cacheAdapter != null)
                playNext(cacheAdapter.coursePosition, cacheAdapter.videoPosition);
        } else {
            //非缓存模式
            if (videoAdapter != null)
                playNext(videoAdapter.coursePosition, videoAdapter.videoPosition);
        }
    }

    /**
     * 顺序播放下一节视频
     * <p>
     * 当前视频是模块内最后一个时，播放下一个模块的第一个视频，否则播放模块内的下一个视频
     *
     * @param courseIndex 模块坐标
     * @param position    视频坐标
     */
    public void playNext(int courseIndex, int position) {
        // Returns quietly when no list has arrived or the module index is out of range.
        if (courseList == null || courseIndex >= courseList.size()) {
            return;
        }

        Course course = courseList.get(courseIndex);
        List<Video> vides = course.getVideos();
        if (ListUtils.isEmpty(vides) || (position >= vides.size())) {
            return;
        }
        //视频播放结束时更新数据，暂停时在暂停方法里处理数据
        if (player != null) {
            // Saves a local record for the video that just finished, at the index passed in.
            saveWatchRecord(vides.get(position));
        }
        //先保存上个视频的观看统计，再切换
        // onPlayCompleted has already uploaded the finished video's record. Clearing currentVideo
        // makes the following onVideoClick skip its own save and upload, so it is not counted twice.
        currentVideo = null;
        // The last video of a module moves on to the first video of the next one, e.g. with 3
        // modules, video 4 of 5 in module 1 leads to module 2, video 0; the last video of the last
        // module stops here.
        if (position == (vides.size() - 1)) {
            if (courseIndex == (courseList.size() - 1)) {
                return;
            }
            if (isCache) {
                cacheVideoClickListener.onVideoClick(null, ++courseIndex, 0);
            } else {
                videoClickListener.onVideoClick(null, ++courseIndex, 0);
            }
            return;
        }
        position++;
        if (isCache) {
            cacheVideoClickListener.onVideoClick(null, courseIndex, position);
        } else {
            videoClickListener.onVideoClick(null, courseIndex, position);
        }
    }

    /**
     * 用户观看视频统计
     *
     * @param curr  播放时长(毫秒)
     * @param total 观看时长
     */
    private void uploadWatchRecord(long curr, String total) {
        // Nothing is sent without a current video id; curr is in milliseconds and goes out in
        // whole seconds, e.g. 90500 becomes 90.
        if (currentVideo == null || currentVideo.getId() == null) {
            return;
        }

        CommonUtils.submitWatchRecord(this, (int) (curr / 1000), currentVideo.getId().intValue(), UserManager.getInstance().getUserId(),
                currentVideo.getCourseId(), itemId, currentVideo.getSubcourseId(), currentVideo.getMateriaProper(), total);
    }

    /**
     * 保存下载，更新下载
     *
     * @param isComplete 下载是否完成
     */
    public void saveVideoDown(boolean isComplete) {
        // Stores a download entry keyed by video id, named after the id plus ".mp4", holding the
        // rewritten network URL and the current playTime.
        VideoDown videoDown = new VideoDown();
        if (currentVideo == null || currentVideo.getId() == null) {
            return;
        }
        videoDown.setVid(currentVideo.getId());
        videoDown.setCacheState(isComplete);
        videoDown.setPlaytime(playTime);
        videoDown.setPath(currentVideo.getVideoUrl().replace("tk", "s1.v"));
        videoDown.setVname(currentVideo.getId() + ".mp4");
        UserManager.getInstance().saveVideoDown(currentVideo.getId().intValue(), videoDown);
    }

    /**
     * 统计视频观看时间
     */
    private void saveWatchRecord(Video video) {
        // Records are kept only for a logged-in user.
        User user = UserManager.getInstance().getUser();
        if (video == null || user == null) {
            return;
        }

        VideoWatchRecord watchTimeRecored = new VideoWatchRecord();
        watchTimeRecored.setUserId(user.getId());
        watchTimeRecored.setItemId(itemId);
        watchTimeRecored.setVideoId(video.getId());
        watchTimeRecored.setCourseId(courseId);
        watchTimeRecored.setCourseType(courseType);
        watchTimeRecored.setVideoTitle(video.getVideoTitle());
        // Stay time is the milliseconds since this video was selected; position and duration come
        // from the player at this moment.
        watchTimeRecored.setStayTime(Integer.valueOf((int) (System.currentTimeMillis() - startTime)));
        watchTimeRecored.setPlayPosition(Integer.valueOf((int) player.getCurrentPosition()));
        watchTimeRecored.setDuration(Integer.valueOf((int) player.getDuration()));
        watchTimeRecored.setUploadState(0);
        // The order's value takes priority over the one from the intent.
        watchTimeRecored.setEtime(orderDetial != null ? orderDetial.getEtime() : etime);
        new VideoWatchRecordHelper().insert(watchTimeRecored);
        // 继续学习：首页、我的课程和订单课程页的续播条读这条记录（Type 为资料类型）
        LearnRecord learnRecord = new LearnRecord();
        learnRecord.setUserId(user.getId());
        learnRecord.setType(courseType);
        learnRecord.setItemId(itemId);
        learnRecord.setCourseId(courseId);
        learnRecord.setCourseName(course.getName());
        learnRecord.setVideoId(video.getId());
        learnRecord.setVideoName(video.getVideoTitle());
        learnRecord.setEtime(watchTimeRecored.getEtime());
        learnRecord.setTime(System.currentTimeMillis());
        new LearnRecordDao().save(learnRecord);
    }

    private void showWifiDialog() {
        // OK opens the settings screen with request code 1; the result comes back to
        // onActivityResult, which only forwards it to the share SDK.
        PopViewBean bean = new PopViewBean().setTitle(getString(R.string.video_live_video_download_wifi)).setBtnYesName("确定").setBtnNoName("取消");
        new XPopup.Builder(this)
                .asCustom(new DefaultDialog(this, bean, new DefaultDialog.DialogListener() {
                    @Override
                    public void onOk() {
                        //去setting
                        startActivityForResult(new Intent(HomeMyCourseVideosAct.this, PersonalSettingAct.class), 1);
                    }

                    @Override
                    public void onCancel() {
                    }
                }))
                .show();
    }

    /**
     * 刷新缓存状态
     */
    private void refreshCacheState() {
        if (videoAdapter != null) {
            videoAdapter.notifyDataSetChanged();
        }
        if (cacheAdapter != null) {
            cacheAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 视频分享/缓存视频/帮助
     *
     * @param view
     */
    @OnClick({R.id.video_suggest, R.id.vidos_share, R.id.vidos_listcahe, R.id.vidos_ismessg})
    void Clicked(View view) {
        switch (view.getId()) {
            case R.id.vidos_share: // 分享
                showSharePop();//打开分享弹窗
                break;
            case R.id.vidos_listcahe:
                //缓存视频
                if (PreferenceUtils.getBoolean(this, "WIFI")) {
                    if (CommonUtils.isWifiConnected(this)) {
                        if (cachePop != null) cachePop.showAsDropDown(view);
                    } else {
                        showWifiDialog();
                    }
                } else if (cachePop != null) cachePop.showAsDropDown(view);
                break;

            case R.id.video_suggest://个人提意见
                // Feedback opens only for a logged-in user; otherwise the click is ignored.
                if (UserManager.getInstance().getUser() != null) {
                    startActivity(new Intent(HomeMyCourseVideosAct.this, FeedBackAct.class));
                }
                break;
            case R.id.vidos_ismessg:
                //微信弹窗
                new XPopup.Builder(mContext)
                        .asCustom(new WechatDialog(this, 1))
                        .show();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing the timer with the player keeps time spent in the background out of the
        // watched-seconds count.
        if (player != null) {
            player.pause();
            //暂停计时
            watchTimer.setPaused(true);
        }
        // Writes the local watch and learn record on every pause; a null currentVideo makes
        // saveWatchRecord return at once.
        if (player != null)
            saveWatchRecord(currentVideo);

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) {
            // Resuming resets the timer, so seconds counted before the pause are not sent again.
            player.resume();
            watchTimer.reset();
            // The timer restarts from zero and stays paused unless the player has been prepared
            // and reports STATE_PLAYING.
            watchTimer.setPaused(!hasPrepared || player.getCurrentPlayState() != VideoView.STATE_PLAYING);
        }
        // When the cache popup reports it needs a refresh, for example after returning from
        // another screen, it is replaced with a fresh one and shown again at the cache button.
        if (cachePop != null && courseList != null && cachePop.needRefresh()) {
            cachePop.dismissPop();
            cachePop = null;
            //缓存视频模式(播放器界面刷新缓存图标状态)
            cachePop = new CacheVideoPop(this, this::onCacheStateChanged, courseList, course, dbHelper, orderDetial);
            cachePop.showAsDropDown(vidos_listcahe);
        }
    }

    private void onCacheStateChanged() {
        //缓存状态发生改变刷新dialog状态
        refreshCacheState();
    }

    @Override
    public void finish() {
        // In cached mode the record is always submitted; online, it is submitted only when the
        // whole seconds exceed watchTime, e.g. watchTime 60 while playing at 75 s submits.
        if (currentVideo != null) {
            int time = 0;
            // time stays 0 unless the player is playing.
            if (player != null && player.isPlaying()) {
                time = (int) (player.getCurrentPosition() / 1000);
            }
            if (isCache) {
                CommonUtils.submitWatchRecord(this, time, currentVideo.getId().intValue(), UserManager.getInstance().getUserId(), currentVideo.getCourseId(), itemId, currentVideo.getSubcourseId(), currentVideo.getMateriaProper(), String.valueOf(watchTimer.getSeconds()));
            } else if (currentVideo.getWatchTime() != null && time > currentVideo.getWatchTime()) {
                CommonUtils.submitWatchRecord(this, time, currentVideo.getId().intValue(), UserManager.getInstance().getUserId(), currentVideo.getCourseId(), itemId, currentVideo.getSubcourseId(), currentVideo.getMateriaProper(), String.valueOf(watchTimer.getSeconds()));
            }
        }
        // Posted on every finish so the course screen can refresh, whether or not a record was
        // sent.
        EventBus.getDefault().post(new MessageEvent("REFRESH_MY_COURSE"));
        super.finish();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Marks the return so onStop does not count time spent away from this screen.
        restartTime = System.currentTimeMillis();
    }

    @Override
    protected void onStop() {
        //保存学习时长和播放进度
        if (currentVideo != null && player != null) {
            // A startTime of 0 means no video was ever chosen, so no study time is saved. Time before
            // the last return to this screen was saved by the earlier stop.
            if (UserManager.getInstance().getUser() != null && startTime != 0) {
                // The later of the two start points is used, e.g. a video chosen at 10:00, a
                // restart at 10:05 and a stop at 10:08 give 180 seconds, not 480.
                int time = (int) ((System.currentTimeMillis() - Math.max(startTime, restartTime)) / 1000);
                StudyTimeRecord bean = new StudyTimeRecord();
                bean.setUserId(UserManager.getInstance().getUser().getId());
                bean.setDate(CommonUtils.getDate());
                bean.setTime(CommonUtils.getTime());
                bean.setStudyTime(Integer.valueOf(time));
                new StudyTimeHelper().save(bean, 1);
            }
            // Keeps the live position in milliseconds in the user's VideoDown entry, creating a
            // not-completed entry when none exists yet.
            playTime = (int) player.getCurrentPosition();
            VideoDown bean = UserManager.getInstance().getVideoDown(currentVideo.getId().intValue());
            if (bean != null) {
                bean.setPlaytime(playTime);
                UserManager.getInstance().saveVideoDown(currentVideo.getId().intValue(), bean);
            } else {
                saveVideoDown(false);
            }
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The current position is written to the cache database for the current video before the
        // player and timer are shut down.
        if (player != null) {
            if (currentVideo != null) {
                // The position is read before player.release() is called.
                playTime = (int) player.getCurrentPosition();
                dbHelper.open();
                dbHelper.updatePlayPosition(String.valueOf(currentVideo.getId()), String.valueOf(playTime));
            }
            player.release();
            watchTimer.stop();
        }
        // Closed only after the final position update, because the update needs it open.
        dbHelper.close();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // When the player consumes the back press, the activity stays open.
        if (player != null && player.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result to the share SDK so a share that opened another screen can finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
