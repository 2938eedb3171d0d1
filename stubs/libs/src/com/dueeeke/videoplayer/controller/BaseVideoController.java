/*
 * Stand-in for DKVideoPlayer 3.x (not served by any registry): the base of the controller views
 * that a VideoView lays over its video area. The view sets itself as the controller's player and
 * reports every play state change to it.
 */
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.player.VideoView;

public abstract class BaseVideoController extends FrameLayout {

    protected VideoView mMediaPlayer;

    public BaseVideoController(Context context) {
        super(context);
    }

    public void setMediaPlayer(VideoView mediaPlayer) {
        mMediaPlayer = mediaPlayer;
    }

    /**
     * Called with each VideoView.STATE_* change.
     */
    public void setPlayState(int playState) {
    }
}
