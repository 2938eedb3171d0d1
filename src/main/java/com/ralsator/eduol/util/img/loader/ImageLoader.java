/*
 * Static helpers that start Glide requests into an ImageView. They cover a plain URL or resource,
 * a URL with caller-chosen placeholder and error drawables, a circle-cropped avatar, and a still
 * frame taken from a local video file.
 */
package com.ralsator.eduol.util.img.loader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralsator.eduol.R;

/**
 * Glide 图片加载
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * placeholderRes shows while the request runs and errorRes replaces it if loading fails. Both
     * are drawable resource ids.
     */
    public static void loadImage(Context context, String url, ImageView imageView, int placeholderRes, int errorRes) {
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(placeholderRes).error(errorRes))
                .into(imageView);
    }

    /**
     * Takes the Glide context from the view itself, so the request follows that view's lifecycle
     * without a separate Context argument.
     */
    public static void loadImage(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    public static void loadImage(ImageView imageView, int resId) {
        Glide.with(imageView.getContext()).load(resId).into(imageView);
    }

    /**
     * 圆形头像
     */
    public static void loadAvatar(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url)
                .apply(RequestOptions.circleCropTransform().placeholder(R.drawable.app_bg).error(R.drawable.app_bg))
                .into(imageView);
    }

    /**
     * 本地视频第 1 秒的画面
     */
    public static void loadVideoCover(Context context, String localVideoPath, ImageView imageView) {
        // frameOf takes microseconds, so 1000 * 1000 picks the frame at the one-second mark.
        Glide.with(context).load(localVideoPath)
                .apply(RequestOptions.frameOf(1000 * 1000))
                .into(imageView);
    }
}
