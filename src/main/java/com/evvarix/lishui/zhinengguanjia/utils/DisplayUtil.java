/*
 * Reads the current screen width in pixels from the display metrics of the given context's
 * resources.
 */
package com.evvarix.lishui.zhinengguanjia.utils;

import android.content.Context;

/**
 * 屏幕尺寸工具
 */
public class DisplayUtil {

    public static int getScreenWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
