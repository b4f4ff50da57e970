/*
 * Observer that shows a progress dialog as soon as it is constructed, forwards results to a
 * SubscriberOnNextListener, and hides the dialog on error or on completion. Showing and hiding are
 * sent as ProgressDialogHandler messages, so the dialog work runs on that handler's looper.
 */
package com.evvarix.lishui.zhinengguanjia.common.retrofit;

import android.content.Context;

import com.evvarix.lishui.zhinengguanjia.common.base.BaseObserver;

/**
 * 用于在Http请求开始时，自动显示一个ProgressDialog.
 *
 */
public class ProgressSubscriber<T> extends BaseObserver<T> implements ProgressCancelListener {

    private static final String TAG = ProgressSubscriber.class.getSimpleName();

    private SubscriberOnNextListener<T> mSubscriberOnNextListener;
    private Context context;
    private ProgressDialogHandler mProgressDialogHandler;


    public ProgressSubscriber(SubscriberOnNextListener<T> mSubscriberOnNextListener, Context context) {
        this.mSubscriberOnNextListener = mSubscriberOnNextListener;
        this.context = context;
        mProgressDialogHandler = new ProgressDialogHandler(context, this, false);
        showProgressDialog();
    }

    private void showProgressDialog() {
        if (mProgressDialogHandler != null) {
            mProgressDialogHandler.obtainMessage(ProgressDialogHandler.SHOW_PROGRESS_DIALOG).sendToTarget();
        }
    }

    private void dismissProgressDialog() {
        if (mProgressDialogHandler != null) {
            mProgressDialogHandler.obtainMessage(ProgressDialogHandler.DISMISS_PROGRESS_DIALOG).sendToTarget();
            // Clearing the handler turns later dismiss or show calls into no-ops, so the dialog is
            // hidden at most once per subscriber.
            mProgressDialogHandler = null;
        }
    }

    @Override
    public void onCancelProgress() {
    }

    @Override
    protected void _onError(Throwable e) {
        // The dialog is dismissed before the callback runs, so it is gone even if onError throws.
        dismissProgressDialog();
        mSubscriberOnNextListener.onError(e);
    }

    @Override
    protected void _onNext(T value) {
        mSubscriberOnNextListener.onNext(value);
    }

    @Override
    protected void _onComplete() {
        mSubscriberOnNextListener.onComplete();
        dismissProgressDialog();
    }

}
