/*
 * Holds a static list of the activities that callers register and unregister; the list keeps order
 * and duplicates, and removeActivity drops only the first equal entry.
 */
package com.evvarix.lishui.zhinengguanjia.common.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动管理器
 */
public class ActivityCollector {

    public static List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }
}
