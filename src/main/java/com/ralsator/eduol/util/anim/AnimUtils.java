/*
 * Plays an XML animation resource on a view.
 */
package com.ralsator.eduol.util.anim;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

/**
 * 播放 xml 动画
 */
public final class AnimUtils {

    private AnimUtils() {
    }

    public static void startAnimation(View view, Context context, int animRes) {
        // The animation is loaded anew on each call, so views never share one Animation instance.
        view.startAnimation(AnimationUtils.loadAnimation(context, animRes));
    }
}
