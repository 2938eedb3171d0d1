/*
 * Returns a video's stored playback position from the UserManager download record, for resuming
 * playback.
 */
package com.ralsator.eduol.util;

import com.ralsator.eduol.entity.video.VideoDown;
import com.ralsator.eduol.util.user.UserManager;

/**
 * 视频上次播放到的位置（毫秒），即 UserManager.saveVideoDown 保存的进度
 */
public class PlayProgressUtil {

    private static final PlayProgressUtil INSTANCE = new PlayProgressUtil();

    public static PlayProgressUtil getInstance() {
        return INSTANCE;
    }

    public int getPosition(int videoId, Integer itemId) {
        VideoDown videoDown = UserManager.getInstance().getVideoDown(videoId);
        // When the video has no stored record, the result is 0, so playback starts from the
        // beginning.
        return videoDown == null ? 0 : videoDown.getPlaytime();
    }
}
