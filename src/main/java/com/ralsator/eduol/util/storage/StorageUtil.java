/*
 * Creates the cache, video and temporary video directories named in AppConstants, each only when
 * it does not exist yet. The activity argument is not read.
 */
package com.ralsator.eduol.util.storage;

import android.app.Activity;

import com.ralsator.eduol.base.AppConstants;

import java.io.File;

/**
 * 获得存储权限后创建应用目录
 */
public final class StorageUtil {

    private StorageUtil() {
    }

    public static void init(Activity activity) {
        mkdirs(AppConstants.CACHE_PATH);
        mkdirs(AppConstants.VIDEO_DIR);
        mkdirs(AppConstants.VIDEO_TEMP_DIR);
    }

    private static void mkdirs(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            // mkdirs also creates any missing parent directories. Its boolean result is not
            // checked.
            dir.mkdirs();
        }
    }
}
