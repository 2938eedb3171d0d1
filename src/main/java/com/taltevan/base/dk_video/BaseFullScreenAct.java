/*
 * Landscape full-screen activity whose whole content is a VideoView driven by a
 * HaoOuBaVideoController. onCreate sets the window flags and orientation, builds the player, reads
 * intent extras, attaches the controller, registers EventBus, then calls onPlayerCreated and
 * initPlayer in that order. Pausing the activity pauses playback and then calls savePlayProgress.
 * Destroying it releases the player before onPlayerDestroyed.
 */
package com.taltevan.base.dk_video;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.dueeeke.videoplayer.player.VideoView;
import com.taltevan.base.util.EventBusUtil;

/**
 * 横屏全屏播放页基类：整页是一个 VideoView，顶栏按钮交给子类的 BackCallback
 */
public abstract class BaseFullScreenAct extends AppCompatActivity {

    protected VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        videoView = new VideoView(this);
        setContentView(videoView);
        // Runs before getVideoTitle and the later hooks, so those can use the values it reads.
        readIntentExtras(savedInstanceState);
        HaoOuBaVideoController controller = new HaoOuBaVideoController(this, videoView);
        // The share button calls getBackCallback() when tapped, not now, so it uses whatever
        // callback the subclass returns at that moment.
        controller.setTitle(getVideoTitle())
                .setOnShareListener(() -> getBackCallback().onBack())
                .showShareButton();
        videoView.setVideoController(controller);
        EventBusUtil.register(this);
        onPlayerCreated();
        initPlayer();
    }

    protected VideoView getVideoView() {
        return videoView;
    }

    /** 读取 Intent 参数 */
    protected abstract void readIntentExtras(Bundle savedInstanceState);

    protected abstract void onPlayerCreated();

    protected abstract void initPlayer();

    protected abstract void onPlayerDestroyed();

    protected abstract String getVideoTitle();

    protected abstract String getVideoUrl();

    protected abstract BackCallback getBackCallback();

    /** 暂停时保存播放进度 */
    protected abstract void savePlayProgress();

    /** 从 positionMs 处开始播放 getVideoUrl() */
    protected void startPlay(int positionMs) {
        videoView.setUrl(getVideoUrl());
        videoView.start();
        // Seeks only for a positive position, so 0 or a negative value starts from the beginning.
        if (positionMs > 0) {
            videoView.seekTo(positionMs);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
        // Called after pause, so the position the subclass reads is no longer advancing.
        savePlayProgress();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
        videoView.release();
        onPlayerDestroyed();
    }

    @Override
    public void onBackPressed() {
        // The player gets the back press first; the activity closes only when the player reports
        // it did not consume it.
        if (!videoView.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
