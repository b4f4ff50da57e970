/*
 * Thin wrappers over android.util.Log: the one-argument e logs under a fixed tag, and the int
 * overload converts the number to its decimal string.
 */
package com.evvarix.lishui.zhinengguanjia.utils;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtils {

    private static final String TAG = "zhinengguanjia";

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, int msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
