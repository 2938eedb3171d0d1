/*
 * Keeps the question page's display settings (night mode, text size, answer visibility) as ints in
 * PreferenceUtils, and switches the skin through SkinCompatManager. init must set the application
 * context before use. Without it the getters return off or the default size, while the setters
 * pass a null context to PreferenceUtils.
 */
package com.ralsator.eduol.util;

import android.content.Context;

import com.ralsator.eduol.util.data.PreferenceUtils;

import skin.support.SkinCompatManager;

/**
 * 做题页的显示设置：夜间模式、字号、答案显示，保存在 PreferenceUtils
 */
public class ThemeManager {

    private static final String KEY_NIGHT = "theme_night_mode";
    private static final String KEY_TEXT_SIZE = "theme_text_size";
    private static final String KEY_ANSWER = "theme_answer_visible";
    private static final int DEFAULT_TEXT_SIZE = 15;

    private static ThemeManager instance;
    /**
     * Set only by init. It is static, so every caller shares the same context.
     */
    private static Context appContext;

    private ThemeManager() {
    }

    public static void init(Context context) {
        // Storing the application context rather than the given one avoids holding on to an
        // Activity.
        appContext = context.getApplicationContext();
    }

    public static synchronized ThemeManager getInstance() {
        if (instance == null) {
            instance = new ThemeManager();
        }
        return instance;
    }

    public boolean isNightMode() {
        // Night mode is stored as 1 for on and 0 for off. Any other stored value reads as off.
        return appContext != null && PreferenceUtils.getInt(appContext, KEY_NIGHT) == 1;
    }

    /**
     * 切换皮肤：夜间 / 白天
     */
    public void setNightMode(boolean night) {
        PreferenceUtils.putInt(appContext, KEY_NIGHT, night ? 1 : 0);
        // The preference is written before the skin is loaded. "night.skin" and "white.skin" must
        // match the skin names the skin library knows.
        SkinCompatManager.getInstance().loadSkin(night ? "night.skin" : "white.skin");
    }

    /**
     * 题目字号（sp）
     */
    public static int getTextSize() {
        // Unlike the other accessors, this one is static, so it works without getInstance.
        if (appContext == null) {
            return DEFAULT_TEXT_SIZE;
        }
        int size = PreferenceUtils.getInt(appContext, KEY_TEXT_SIZE);
        // A stored 0 is read as the default 15, so 0 cannot be saved as a real size.
        return size == 0 ? DEFAULT_TEXT_SIZE : size;
    }

    public void setTextSize(int sp) {
        PreferenceUtils.putInt(appContext, KEY_TEXT_SIZE, sp);
    }

    public boolean isAnswerVisible() {
        return appContext != null && PreferenceUtils.getInt(appContext, KEY_ANSWER) == 1;
    }

    public void setAnswerVisible(boolean visible) {
        PreferenceUtils.putInt(appContext, KEY_ANSWER, visible ? 1 : 0);
    }
}
