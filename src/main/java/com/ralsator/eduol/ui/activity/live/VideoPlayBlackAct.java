/*
 * Plays one video full screen and resumes it from a saved position. While it plays, it saves the
 * position in two stores: a cache database record, and a per-section download entry kept by
 * UserManager. readIntentExtras reads the URL, title, section id and passed progress. initPlayer
 * then opens the cache helper and calls setupPlayer, which picks the start position and listens
 * for completion. onStop and savePlayProgress write the position back. A logout event received
 * while playing closes every activity.
 */
package com.ralsator.eduol.ui.activity.live;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;

import com.dueeeke.videoplayer.player.VideoView;
import com.taltevan.base.manager.ActivityStackManager;
import com.taltevan.base.dk_video.BackCallback;
import com.taltevan.base.dk_video.BaseFullScreenAct;
import com.ralsator.eduol.db.dao.CacheManager;
import com.ralsator.eduol.db.entity.CacheEntry;
import com.ralsator.eduol.entity.event.MessageEvent;
import com.ralsator.eduol.entity.video.VideoDown;
import com.ralsator.eduol.ui.dialog.ShareDialog;
import com.ralsator.eduol.util.user.UserManager;
import com.umeng.socialize.UMShareAPI;

import me.jessyan.autosize.internal.CancelAdapt;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoPlayBlackAct extends BaseFullScreenAct implements CancelAdapt {
    private ShareDialog playerDialog;
    private String videoUrl, videoTitle, sectionId;
    private String progressExtra;//继续上次观看小节的进度
    /**
     * Set to true once playback completes; after that, onStop stores 0 and savePlayProgress writes
     * nothing.
     */
    private boolean stateFinished = false;
    private CacheEntry playRecord;
    private CacheManager playRecordHelper;
    private int playTime = 0;
    private Boolean localFile;


    @Override
    protected void readIntentExtras(@Nullable Bundle savedInstanceState) {
        videoUrl = getIntent().getStringExtra("VideoUrl");
        videoTitle = getIntent().getStringExtra("Videotitle");
        sectionId = getIntent().getStringExtra("sectionid");
        progressExtra = getIntent().getStringExtra("Progres");
    }

    @Override
    protected void onPlayerCreated() {
    }

    @Override
    protected void initPlayer() {
        localFile = getIntent().getBooleanExtra("IFLocalFile", true);
        playRecordHelper = new CacheManager(this);
        playRecordHelper.open();
        setupPlayer();
    }

    @Override
    protected void onPlayerDestroyed() {
    }

    /**
     * Picks the start position. A cached record with download state "1" and a saved position wins.
     * Otherwise the passed progress is used, and a per-section entry overrides it. For example,
     * progress "30000" with a stored playtime of 45000 starts at 45000, and progress "null" with
     * no entry starts at 0.
     */
    private void setupPlayer() {
        playerDialog = new ShareDialog(this);
        if (sectionId != null && !sectionId.equals("")) {
            // open() is called again before each access because savePlayProgress closes the
            // helper.
            playRecordHelper.open();
            playRecord = playRecordHelper.findByVideoId(sectionId);
        }
        if (localFile == null) {
            localFile = true;
        } else {
            localFile = false;//不是本地文件
        }
        getVideoView().setOnStateChangeListener(new VideoView.OnStateChangeListener() {
            @Override
            public void onPlayStateChanged(int playState) {
                // 5: playback completed
                if (playState == 5) {
                    playRecordHelper.open();
                    playRecordHelper.updatePlayPosition(sectionId, "0");
                    stateFinished = true;
                }
            }

            @Override
            public void onPlayerStateChanged(int playerState) {
            }
        });
        if (playRecord != null && playRecord.getPlayPosition() != null
                && playRecord.getDownloadState() != null
                && playRecord.getDownloadState().equals("1")) {
            startPlay(Integer.parseInt(playRecord.getPlayPosition()));
        } else {
//              用于播放开放课程
            playTime = 0;
            if (progressExtra != null && !progressExtra.equals("null")) {
                playTime = Integer.parseInt(progressExtra);
            }
//              用于播放下载课程,优先去读下载课程的播放事件
            if (sectionId != null && sectionId.length() > 0 && !"null".equals(sectionId)) {
                // The section id must be numeric text here, because parseInt throws on anything
                // else.
                VideoDown videoDown = UserManager.getInstance().getVideoDown(Integer.parseInt(sectionId));
                if (videoDown != null) {
                    playTime = videoDown.getPlaytime();
                }
            }
            startPlay(playTime);
        }
    }

    @Override
    protected String getVideoTitle() {
        return videoTitle;
    }

    @Override
    protected String getVideoUrl() {
        return videoUrl;
    }

    private void showPlayerDialog() {
        playerDialog.showShare(videoView, null,null,null);
    }

    @Override
    protected BackCallback getBackCallback() {
        // On back inside the player, the returned callback shows the share dialog.
        return () -> showPlayerDialog();
    }

    @Override
    protected void onStop() {
        // Stores the position in milliseconds (0 once playback has finished) before super.onStop.
        // A section with no entry gets a new one with cacheState false, the stream URL as path and
        // title + ".mp4" as name.
        if (sectionId != null && sectionId.length() > 0 && !"null".equals(sectionId) && videoView != null) {
            // A finished video stores 0, so the next start begins from the beginning rather than
            // at the end.
            playTime = stateFinished ? 0 : (int) videoView.getCurrentPosition();
            VideoDown videoDown = UserManager.getInstance().getVideoDown(Integer.parseInt(sectionId));
            if (videoDown != null) {
                videoDown.setPlaytime(playTime);
                UserManager.getInstance().saveVideoDown(Integer.parseInt(sectionId), videoDown);
            } else {
                VideoDown down = new VideoDown();
                down.setVid(Integer.parseInt(sectionId));
                down.setCacheState(false);
                down.setPlaytime(playTime);
                down.setPath(videoUrl);
                down.setVname(videoTitle + ".mp4");
                UserManager.getInstance().saveVideoDown(Integer.parseInt(sectionId), down);
            }
        }
        super.onStop();
    }

    @Override
    protected void savePlayProgress() {
        // Once playback has finished, the completion handler has already written position 0, so
        // the position is written here only before that. The helper is closed in every case.
        if (sectionId != null && !stateFinished) {
            playRecordHelper.open();
            playRecordHelper.updatePlayPosition(sectionId, String.valueOf(videoView.getCurrentPosition()));
        }
        // The helper is closed on every call, even when no position was written.
        playRecordHelper.close();
    }


    @Override
    public void finish() {
        if (sectionId != null && sectionId.length() > 0 && !"null".equals(sectionId) && videoView != null && videoView.isPlaying()) {
            long playedTime = videoView.getCurrentPosition()/1000;
        }
        super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press finishes the screen; repeated events from a held key go to the
        // default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the share library so that sharing started from the dialog can
        // complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MainEvent(MessageEvent event) {
        // Closes all activities, this player included, when the logout event arrives.
        if ("LoginOutPlay".equals(event.getEventType())) {
            ActivityStackManager.getInstance().finishAllActivity();
        }
    }
}
