/*
 * Adapts Glide to the Banner library's loader, so each banner page hands its path object, of any
 * type Glide can load, to Glide for the given ImageView.
 */
package com.ralsator.eduol.util.img.loader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Banner 的图片加载器
 */
public class GlideImageLoader extends com.youth.banner.loader.ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
