/*
 * Tracks running activities in one shared stack so that code with no activity at hand, such as a
 * service, can reach the front one; every access is synchronized.
 */
package com.raldadex.abc.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * The app's running activities, newest last.
 */
public class AppManagerUtil {
    private static final AppManagerUtil INSTANCE = new AppManagerUtil();
    private final Stack<Activity> activityStack = new Stack<>();

    public static AppManagerUtil getAppManager() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        // Removing first keeps each activity in the stack only once and moves a re-added one to
        // the top.
        activityStack.remove(activity);
        activityStack.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /** The newest activity still running, or null. */
    public synchronized Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }
}
