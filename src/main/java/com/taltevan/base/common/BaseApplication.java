/*
 * Sets up shared app-wide services once, when the application object is created. onCreate stores
 * the application context for static access and configures the video player to use the Ijk player
 * factory. It then initialises the file downloader and registers the LoadSir state callbacks, with
 * loading as the default. Finally it tries to suppress the hidden-API warning dialog and starts
 * tracking activities in ActivityStackManager as they are created and destroyed. Subclasses that
 * override onCreate must call super.onCreate for any of this to run.
 */
package com.taltevan.base.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.dueeeke.videoplayer.ijk.IjkPlayerFactory;
import com.dueeeke.videoplayer.player.VideoViewConfig;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.kingja.loadsir.core.LoadSir;
import com.liulishuo.filedownloader.FileDownloader;
import com.taltevan.base.manager.ActivityStackManager;
import com.taltevan.base.sample.loadsir.CodeErrorCallback;
import com.taltevan.base.sample.loadsir.EmptyCallback;
import com.taltevan.base.sample.loadsir.ErrorCallback;
import com.taltevan.base.sample.loadsir.FreeEmptyCallback;
import com.taltevan.base.sample.loadsir.GoLoginCallback;
import com.taltevan.base.sample.loadsir.LoadingCallback;
import com.taltevan.base.sample.loadsir.NoNetworkCallback;
import com.taltevan.base.sample.loadsir.PPTEmptyCallback;
import com.taltevan.base.sample.loadsir.ProfileEmptyCallback;
import com.taltevan.base.sample.loadsir.TimeoutCallback;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class BaseApplication extends Application {

    /**
     * Null until onCreate runs. It holds the application context rather than an activity, so it
     * keeps no activity alive.
     */
    private static Context AppContext;


    @Override
    public void onCreate() {
        super.onCreate();
        // 初始化AppContext
        AppContext = getApplicationContext();


        /**视屏播放控制器*/
        VideoViewConfig config = VideoViewConfig.newBuilder()
                .setPlayerFactory(IjkPlayerFactory.create())
                .build();
        // The config is global to VideoViewManager, so every video view created afterwards uses
        // this player factory.
        VideoViewManager.setConfig(config);

        // 初始化文件下载框架
        FileDownloader.setup(this);

        /**空状态样式的配置*/
        LoadSir.beginBuilder()
                .addCallback(new GoLoginCallback ())
                .addCallback(new PPTEmptyCallback ())
                .addCallback(new FreeEmptyCallback ())
                .addCallback(new ErrorCallback ())
                .addCallback(new EmptyCallback ())
                .addCallback(new LoadingCallback ())
                .addCallback(new NoNetworkCallback())
                .addCallback(new TimeoutCallback())
                .addCallback(new CodeErrorCallback())
                .addCallback(new ProfileEmptyCallback())
                .setDefaultCallback(LoadingCallback.class)
                .commit();

        // Runs after the libraries are set up. Any reflection failure inside is caught, so startup
        // goes on.
        closeAndroidPDialog();

        // Activity 栈：创建时入栈，销毁时出栈
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Each activity is pushed when created and removed when destroyed, so the
                // manager's list follows the activity lifecycle.
                ActivityStackManager.getInstance().addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivityStackManager.getInstance().removeActivity(activity);
            }
        });
    }

    /**
     * Lets any class get a Context without a parameter, but only after onCreate has run; before
     * that it returns null.
     */
    public static Context getAppContext() {
        return AppContext;
    }


    // 通过反射关闭 Android P 的隐藏 API 警告弹窗
    private void closeAndroidPDialog() {
            // The two steps have separate try blocks, so a failure in the first still lets the
            // second run.
            try {
                // Looks up the constructor of the hidden PackageParser$Package class and makes it
                // accessible; the result is not kept.
                Class aClass = Class.forName("android.content.pm.PackageParser$Package");
                Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
                declaredConstructor.setAccessible(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Gets the running ActivityThread from its static currentActivityThread method,
                // invoked with a null receiver. It then sets that object's mHiddenApiWarningShown
                // field to true, so the warning counts as already shown.
                Class cls = Class.forName("android.app.ActivityThread");
                Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
                declaredMethod.setAccessible(true);
                Object activityThread = declaredMethod.invoke(null);
                Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
                mHiddenApiWarningShown.setAccessible(true);
                mHiddenApiWarningShown.setBoolean(activityThread, true);
            } catch (Exception e) {
                // Errors are only printed; where these members do not exist, nothing changes and
                // startup continues.
                e.printStackTrace();
            }
        }
}
