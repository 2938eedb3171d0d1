/*
 * Process-wide singleton that keeps one share state per news id in preferences under the key
 * news_share_ plus the id. It uses the application context from BaseApplication, so callers need
 * no Context.
 */
package com.ralsator.eduol.util.share;

import com.taltevan.base.common.BaseApplication;
import com.ralsator.eduol.util.data.PreferenceUtils;

/**
 * 资讯的分享状态（默认 0 未分享）
 */
public class ShareRecordManager {

    private static final ShareRecordManager INSTANCE = new ShareRecordManager();

    public static ShareRecordManager getInstance() {
        return INSTANCE;
    }

    public int getShareState(int newsId) {
        // Both methods build the same key string, so the prefix must stay identical in each for a
        // saved state to be found.
        return PreferenceUtils.getInt(BaseApplication.getAppContext(), "news_share_" + newsId);
    }

    public void setShareState(int newsId, int state) {
        PreferenceUtils.putInt(BaseApplication.getAppContext(), "news_share_" + newsId, state);
    }
}
