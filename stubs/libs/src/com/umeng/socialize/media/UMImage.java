/*
 * Stand-in for the UMeng share SDK (not served by any registry): an image to share, from a
 * drawable resource or a URL.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final Object image;

    public UMImage(Context context, int resId) {
        image = resId;
    }

    public UMImage(Context context, String url) {
        image = url;
    }
}
