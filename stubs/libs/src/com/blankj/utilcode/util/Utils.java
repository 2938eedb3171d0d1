/*
 * Stand-in for blankj utilcode (served only as an AndroidX build, which this support-library app
 * cannot use): remembers the Application for the other utils.
 */
package com.blankj.utilcode.util;

import android.app.Application;

public final class Utils {

    private static Application sApplication;

    public static void init(Application app) {
        sApplication = app;
    }

    public static Application getApp() {
        return sApplication;
    }
}
