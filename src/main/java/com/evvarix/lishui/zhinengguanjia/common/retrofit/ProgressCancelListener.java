/*
 * Callback for cancelling progress; ProgressSubscriber implements it and passes itself to
 * ProgressDialogHandler.
 */
package com.evvarix.lishui.zhinengguanjia.common.retrofit;

/**
 * 取消回调
 */
public interface ProgressCancelListener {

    void onCancelProgress();
}
