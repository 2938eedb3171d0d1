/*
 * Stand-in for DKVideoPlayer 3.x (not served by any registry): a video view that keeps its url,
 * play state and position as its callers drive them, tells its controller and its listener of
 * every play state change, and plays nothing. It stays in its normal (not full-screen) mode, so
 * the listener hears of no player state change.
 */
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.BaseVideoController;

public class VideoView extends FrameLayout {

    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_BUFFERING = 6;
    public static final int STATE_BUFFERED = 7;

    private String mUrl;
    private long mPosition;
    private int mCurrentPlayState = STATE_IDLE;
    private BaseVideoController mVideoController;
    private OnStateChangeListener mOnStateChangeListener;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    /**
     * 开始播放: a paused video goes on; otherwise a set url goes through preparing and prepared
     * to playing (nothing is decoded), and a missing url is an error.
     */
    public void start() {
        if (mCurrentPlayState == STATE_PAUSED) {
            resume();
        } else if (mUrl == null || mUrl.isEmpty()) {
            setPlayState(STATE_ERROR);
        } else if (mCurrentPlayState != STATE_PLAYING) {
            setPlayState(STATE_PREPARING);
            setPlayState(STATE_PREPARED);
            setPlayState(STATE_PLAYING);
        }
    }

    public void pause() {
        if (mCurrentPlayState == STATE_PLAYING) {
            setPlayState(STATE_PAUSED);
        }
    }

    public void resume() {
        if (mCurrentPlayState == STATE_PAUSED) {
            setPlayState(STATE_PLAYING);
        }
    }

    /**
     * 释放播放器: back to idle at position 0; the url stays until the next setUrl.
     */
    public void release() {
        mPosition = 0;
        if (mCurrentPlayState != STATE_IDLE) {
            setPlayState(STATE_IDLE);
        }
    }

    public void seekTo(long pos) {
        if (pos >= 0) {
            mPosition = pos;
        }
    }

    public boolean isPlaying() {
        return mCurrentPlayState == STATE_PLAYING;
    }

    public long getCurrentPosition() {
        return mPosition;
    }

    /**
     * Nothing is loaded, so the length is unknown: 0.
     */
    public long getDuration() {
        return 0;
    }

    public int getCurrentPlayState() {
        return mCurrentPlayState;
    }

    /**
     * The controller is laid over the video area and learns every state change.
     */
    public void setVideoController(BaseVideoController mediaController) {
        if (mVideoController != null) {
            removeView(mVideoController);
        }
        mVideoController = mediaController;
        if (mediaController != null) {
            mediaController.setMediaPlayer(this);
            addView(mediaController, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mediaController.setPlayState(mCurrentPlayState);
        }
    }

    /**
     * 返回键: the view has no full-screen mode of its own to leave, so it never consumes the key.
     */
    public boolean onBackPressed() {
        return false;
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        mOnStateChangeListener = listener;
    }

    private void setPlayState(int playState) {
        mCurrentPlayState = playState;
        if (mVideoController != null) {
            mVideoController.setPlayState(playState);
        }
        if (mOnStateChangeListener != null) {
            mOnStateChangeListener.onPlayStateChanged(playState);
        }
    }

    public interface OnStateChangeListener {
        void onPlayerStateChanged(int playerState);

        void onPlayStateChanged(int playState);
    }
}
