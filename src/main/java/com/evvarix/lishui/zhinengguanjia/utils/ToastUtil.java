/*
 * Shows a short toast with the application context from AppContext, so it needs no activity but
 * depends on AppContext.onCreate having run.
 */
package com.evvarix.lishui.zhinengguanjia.utils;

import android.widget.Toast;

import com.evvarix.lishui.zhinengguanjia.AppContext;

/**
 * 吐司工具，使用应用上下文
 */
public class ToastUtil {

    public static void showShort(String msg) {
        Toast.makeText(AppContext.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
