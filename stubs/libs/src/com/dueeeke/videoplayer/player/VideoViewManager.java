/*
 * Stand-in for DKVideoPlayer 3.x (not served by any registry): holds the global VideoViewConfig.
 */
package com.dueeeke.videoplayer.player;

public class VideoViewManager {

    private static VideoViewConfig sConfig;

    public static void setConfig(VideoViewConfig config) {
        sConfig = config;
    }
}
