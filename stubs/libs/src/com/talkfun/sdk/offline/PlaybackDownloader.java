/*
 * Stand-in for the TalkFun live SDK (not served by any registry): the SDK's playback downloader.
 * The stand-in downloads no playback, so there is nothing to release.
 */
package com.talkfun.sdk.offline;

public class PlaybackDownloader {

    private static PlaybackDownloader instance;

    public static synchronized PlaybackDownloader getInstance() {
        if (instance == null) {
            instance = new PlaybackDownloader();
        }
        return instance;
    }

    public void destroy() {
    }
}
