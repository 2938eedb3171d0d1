/*
 * Single callback run when the full-screen player's share button is tapped.
 */
package com.taltevan.base.dk_video;

/**
 * 全屏播放页顶栏按钮的回调，由子类决定做什么（如弹出分享框）
 */
public interface BackCallback {
    void onBack();
}
