/*
 * Stand-in for the Phoenix picker (not served by any registry): the global picker settings. The
 * system picker draws its own thumbnails, so the app's loader is only kept.
 */
package com.guoxiaoxing.phoenix.core;

import com.guoxiaoxing.phoenix.core.listener.ImageLoader;

public class PhoenixConfig {

    private ImageLoader imageLoader;

    public PhoenixConfig imageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }
}
