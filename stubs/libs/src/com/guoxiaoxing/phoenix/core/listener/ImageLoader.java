/*
 * Stand-in for the Phoenix picker (not served by any registry): the app's thumbnail loader.
 */
package com.guoxiaoxing.phoenix.core.listener;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {
    void loadImage(Context context, ImageView imageView, String imagePath, int type);
}
