/*
 * Holds fixed strings: two agreement page addresses and the directories under external storage
 * used for caches and downloaded videos. Each directory value ends in a slash, so callers append a
 * file name directly.
 */
package com.ralsator.eduol.base;

import android.os.Environment;

/**
 * 应用常量：协议链接和本地目录
 */
public final class AppConstants {

    private AppConstants() {
    }

    /**
     * 用户协议
     */
    public static final String AGREEMENT_URL = "http://www.eduapp.example/apphtml/userxy.html";

    /**
     * 隐私政策
     */
    public static final String PRIVACY_URL = "http://www.eduapp.example/apphtml/privacy.html";

    /**
     * Runs once, when the class is first loaded, so every path below shares the storage root read
     * at that moment.
     */
    private static final String ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + "/eduol/";

    /**
     * 网络 / 图片缓存目录
     */
    public static final String CACHE_PATH = ROOT + "cache/";

    /**
     * 下载视频目录（以 / 结尾，会直接拼接文件名）
     */
    public static final String VIDEO_DIR = ROOT + "video/";

    /**
     * 下载视频的备用目录
     */
    public static final String VIDEO_DIR_BACKUP = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/eduol/video/";

    /**
     * 下载中的 .mp4.temp 文件所在目录（与视频同目录）
     */
    public static final String VIDEO_TEMP_DIR = VIDEO_DIR;
}
