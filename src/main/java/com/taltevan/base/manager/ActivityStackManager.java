/*
 * Process-wide singleton that keeps live activities in a stack and can finish them by class,
 * finish the newest one, or finish all of them. Only finishAllActivity removes entries itself; the
 * other methods leave removal to removeActivity.
 */
package com.taltevan.base.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Activity 栈管理：由 BaseApplication 的生命周期回调加入和移除
 */
public class ActivityStackManager {

    private static final ActivityStackManager INSTANCE = new ActivityStackManager();

    private final Stack<Activity> activityStack = new Stack<>();

    private ActivityStackManager() {
    }

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /** 结束该类的所有 Activity */
    public void finishActivity(Class<?> cls) {
        // Iterates a copy, so removeActivity calls made while finishing cannot disturb the loop;
        // classes must match exactly, so subclasses are not finished.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }

    /** 结束栈顶（最后创建的）Activity */
    public void finishCurrentActivity() {
        if (!activityStack.isEmpty()) {
            // peek leaves the entry in place until removeActivity runs.
            activityStack.peek().finish();
        }
    }

    /** 结束所有 Activity */
    public void finishAllActivity() {
        List<Activity> all = new ArrayList<>(activityStack);
        // Clearing first means the later removeActivity calls for these activities find nothing to
        // remove.
        activityStack.clear();
        for (Activity activity : all) {
            activity.finish();
        }
    }

    /** 栈里是否有该类的 Activity */
    public boolean contains(Class<?> cls) {
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls)) {
                return true;
            }
        }
        return false;
    }
}
