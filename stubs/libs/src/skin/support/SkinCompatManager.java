/*
 * Stand-in for skin-support (not served by any registry): keeps the name of the loaded skin (saved
 * across starts) and applies it as the app's night mode. The night skin is any skin whose name
 * starts with "night"; it switches AppCompat to its night resources (res/values-night ...).
 * Every other skin, and the default theme (""), is day. As skin-support swaps skins in place, live
 * SkinCompatActivity screens take the new night mode into their resources without being recreated
 * (they keep their state; views already drawn keep their colours); the others when they start.
 */
package skin.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.v7.app.AppCompatDelegate;

import java.util.ArrayList;
import java.util.List;

import skin.support.app.SkinCompatActivity;

public class SkinCompatManager {

    private static final String KEY_SKIN_NAME = "skin-name";

    private static SkinCompatManager sInstance;

    private final SharedPreferences mPreferences;
    private final List<SkinCompatActivity> mActivities = new ArrayList<>();

    private SkinCompatManager(Context context) {
        mPreferences = context.getApplicationContext().getSharedPreferences("skin-support", Context.MODE_PRIVATE);
    }

    public static SkinCompatManager init(Context context) {
        if (sInstance == null) {
            sInstance = new SkinCompatManager(context);
        }
        return sInstance;
    }

    public static SkinCompatManager getInstance() {
        return sInstance;
    }

    /**
     * 加载上次保存的皮肤
     */
    public void loadSkin() {
        loadSkin(mPreferences.getString(KEY_SKIN_NAME, ""));
    }

    public void loadSkin(String skinName) {
        mPreferences.edit().putString(KEY_SKIN_NAME, skinName).apply();
        boolean night = skinName.startsWith("night");
        AppCompatDelegate.setDefaultNightMode(night ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        for (SkinCompatActivity activity : mActivities) {
            Resources res = activity.getResources();
            Configuration config = new Configuration(res.getConfiguration());
            config.uiMode = (night ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO)
                    | (config.uiMode & ~Configuration.UI_MODE_NIGHT_MASK);
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
    }

    public void addActivity(SkinCompatActivity activity) {
        mActivities.add(activity);
    }

    public void removeActivity(SkinCompatActivity activity) {
        mActivities.remove(activity);
    }
}
