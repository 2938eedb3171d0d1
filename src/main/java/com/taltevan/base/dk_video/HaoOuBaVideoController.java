/*
 * Player control layer built in code: a translucent top bar with back, title and share text
 * buttons, and a centred play/pause text button. Back goes through the host activity's
 * onBackPressed, share calls the listener set with setOnShareListener, and the centre button
 * toggles the player directly. setPlayState keeps the centre label matched to the player, and
 * setup reapplies both the controls flag and the current state.
 */
package com.taltevan.base.dk_video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.player.VideoView;

/**
 * 播放器控制层：顶栏（返回、标题、分享）和中间的播放/暂停按钮
 */
public class HaoOuBaVideoController extends BaseVideoController {

    public interface OnShareListener {
        void onShare();
    }

    private final TextView titleView;
    private final TextView shareView;
    private final TextView playView;
    private boolean controlsEnabled = true;
    private OnShareListener onShareListener;

    public HaoOuBaVideoController(Context context, VideoView player) {
        super(context);
        // The player is stored in the base class field mMediaPlayer, which the play button and
        // setup read.
        mMediaPlayer = player;
        LinearLayout topBar = new LinearLayout(context);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        topBar.setBackgroundColor(0x66000000);
        TextView backView = textView(context, "返回");
        backView.setOnClickListener(v -> {
            // Back works only when the controller was created with an Activity context; otherwise
            // the tap does nothing.
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).onBackPressed();
            }
        });
        titleView = textView(context, "");
        shareView = textView(context, "分享");
        // Hidden until showShareButton is called.
        shareView.setVisibility(GONE);
        shareView.setOnClickListener(v -> {
            // A tap before any listener is set is ignored.
            if (onShareListener != null) {
                onShareListener.onShare();
            }
        });
        topBar.addView(backView);
        // Weight 1 with zero width lets the title take all the space left between back and share.
        topBar.addView(titleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        topBar.addView(shareView);
        addView(topBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        playView = textView(context, "播放");
        playView.setOnClickListener(v -> {
            // Reads the player state at tap time; the label follows through setPlayState.
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
            } else {
                mMediaPlayer.start();
            }
        });
        addView(playView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    private static TextView textView(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        // Converts 12 dp to pixels; at density 2.0 the padding is 24 px on every side.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    /** 顶栏标题 */
    public HaoOuBaVideoController setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    /** 是否显示播放/暂停按钮 */
    public HaoOuBaVideoController setControlsEnabled(boolean enabled) {
        controlsEnabled = enabled;
        // GONE removes the button from the layout as well as hiding it.
        playView.setVisibility(enabled ? VISIBLE : GONE);
        return this;
    }

    public HaoOuBaVideoController setOnShareListener(OnShareListener listener) {
        onShareListener = listener;
        return this;
    }

    /** 显示顶栏的分享按钮 */
    public HaoOuBaVideoController showShareButton() {
        shareView.setVisibility(VISIBLE);
        return this;
    }

    /** 按播放器当前状态刷新控件 */
    public void setup() {
        setControlsEnabled(controlsEnabled);
        setPlayState(mMediaPlayer.getCurrentPlayState());
    }

    @Override
    public void setPlayState(int playState) {
        // Only STATE_PLAYING shows the pause label; every other state shows play.
        playView.setText(playState == VideoView.STATE_PLAYING ? "暂停" : "播放");
    }
}
