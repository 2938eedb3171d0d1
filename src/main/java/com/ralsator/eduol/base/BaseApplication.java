/*
 * Sets up app-wide state when the process starts. onCreate stores the instance and initializes
 * skins, theme, utilities and the database. It runs AgreementUtil.init only when UserManager has a
 * stored user. It then creates and registers the WeChat API handle and configures Universal Image
 * Loader and the Phoenix picker. The static block registers default SmartRefreshLayout header and
 * footer creators when the class loads, before any onCreate runs. The static fields wxApi and
 * instance are shared with the rest of the app.
 */
package com.ralsator.eduol.base;

import android.app.ActivityManager;
import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.blankj.utilcode.util.Utils;
import com.greendao.dao.DaoManager;
import com.guoxiaoxing.phoenix.picker.Phoenix;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.ralsator.eduol.R;
import com.ralsator.eduol.util.AgreementUtil;
import com.ralsator.eduol.util.ThemeManager;
import com.ralsator.eduol.util.user.UserManager;
import com.ralsator.eduol.util.img.loader.ImageLoader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.talkfun.sdk.offline.PlaybackDownloader;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

import skin.support.SkinCompatManager;

public class BaseApplication extends com.taltevan.base.common.BaseApplication {

    /**
     * Created in initThirdParty, so it is null until onCreate has run.
     */
    public static IWXAPI wxApi;
    public static boolean initialized = false;
    /**
     * Set as the first step of initLibraries; getInstance reads it.
     */
    public static BaseApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Libraries are initialized before the stored user is read and before third-party setup.
        initLibraries();
        if (UserManager.getInstance().getUser() != null) {
            AgreementUtil.init();
        }
        initThirdParty();
    }

    private void initLibraries() {
        instance = this;
        SkinCompatManager.init(this).loadSkin();
        ThemeManager.init(this);
        // Utils初始化
        Utils.init(this);
        // 数据库管理
        DaoManager.getInstance().init(this);
    }

    private void initThirdParty() {
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        ImageLoaderConfiguration configuration = ImageLoaderConfiguration.createDefault(this);
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(configuration);
        // Phoenix image loading is routed through loadImage, which ignores the passed context and
        // placeholder.
        Phoenix.config().imageLoader((context, imageView, imagePath, placeholder) -> BaseApplication.this.loadImage(context, imageView, imagePath, placeholder));
    }

    private void loadImage(Context context, ImageView imageView, String path, int placeholder) {
        // Only the path and target view are used; app_bg is passed for both drawable arguments,
        // whatever placeholder the caller asked for.
        ImageLoader.loadImage(this, path, imageView, R.drawable.app_bg, R.drawable.app_bg);

    }

    public static BaseApplication getInstance() {
        // Normally returns the object stored in onCreate. If called earlier, it constructs a new
        // BaseApplication that has not been through onCreate and caches it.
        if (null == instance) {
            instance = new BaseApplication();
        }
        return instance;
    }


    /**
     * Releases the playback downloader, closes the database, then ends the process with exit code 0.
     */
    @Override
    public void onTerminate() {
        super.onTerminate();
        PlaybackDownloader.getInstance().destroy();
        DaoManager.getInstance().close();
        System.exit(0);
    }

    public boolean isPackageOnTop(Context context, String appName) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Looks at up to 100 running tasks and returns true at the first task whose top and base
        // activities both belong to the package named appName. A task whose base activity is from
        // another package does not count.
        List<ActivityManager.RunningTaskInfo> list = activityManager.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo runningTaskInfo : list) {
            if (runningTaskInfo.topActivity.getPackageName().equals(appName) && runningTaskInfo.baseActivity.getPackageName().equals(appName)) {
                return true;
            }
        }
        return false;
    }

    static {
        // Runs once when the class loads, so every SmartRefreshLayout created afterwards gets a
        // ClassicsHeader and a ClassicsFooter.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            @NonNull
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                // Each header creation also sets the layout's primary colors to white and
                // text_color_868688.
                layout.setPrimaryColorsId(R.color.white, R.color.text_color_868688);
                return new ClassicsHeader(context);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            @NonNull
            public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
                return new ClassicsFooter(context);
            }
        });

    }


}
