/*
 * Builds Universal-Image-Loader display options that keep images in both the memory and disk
 * caches, and show app_bg while loading, for an empty URI and on failure.
 */
package com.ralsator.eduol.util.img;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.ralsator.eduol.R;

/**
 * Universal-Image-Loader 的显示选项：内存 + 磁盘缓存，app_bg 作占位及失败图
 */
public class ImageOptions {

    public ImageOptions() {
    }

    /**
     * Each call builds a new DisplayImageOptions, so callers may create one and reuse it.
     */
    public DisplayImageOptions build() {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.app_bg)
                .showImageForEmptyUri(R.drawable.app_bg)
                .showImageOnFail(R.drawable.app_bg)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }
}
