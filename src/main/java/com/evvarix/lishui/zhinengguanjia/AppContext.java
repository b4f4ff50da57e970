/*
 * Keeps the application context in a static field filled in onCreate, and holds the current user's
 * ID and position ID as static fields that any class can read or set; getContext returns null
 * until onCreate has run.
 */
package com.evvarix.lishui.zhinengguanjia;

import android.app.Application;
import android.content.Context;

/**
 * 应用入口，保存当前登录用户
 */
public class AppContext extends Application {

    /**
     * 当前登录用户的ID与职位ID
     */
    public static int uId;
    public static int pId;

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
