/*
 * RxJava observer base that keeps the subscription and routes each callback to an abstract hook.
 * Errors are logged and the subscription is disposed. A toast then shows either the ApiException
 * message or a generic text before _onError runs. Completion calls _onComplete first and disposes
 * afterwards.
 */
package com.evvarix.lishui.zhinengguanjia.common.base;

import com.evvarix.lishui.zhinengguanjia.http.ApiException;
import com.evvarix.lishui.zhinengguanjia.utils.LogUtils;
import com.evvarix.lishui.zhinengguanjia.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver<T> implements Observer<T> {

    private static final String TAG="BaseObserver";

    protected Disposable disposable;

    @Override
    public void onSubscribe(Disposable d) {
        // Kept so that onError and onComplete can dispose of it.
        disposable =d;
    }

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        LogUtils.e(TAG,"onError:"+e.getMessage());
        if (disposable!=null && !disposable.isDisposed()){
            disposable.dispose();
        }
        // Only ApiException messages reach the user; any other error shows the fixed
        // request-failure text.
        if (e instanceof ApiException){
            ToastUtil.showShort(((ApiException) e).getMessage());
        }else{
            ToastUtil.showShort("数据请求异常");
        }
        _onError(e);
    }

    @Override
    public void onComplete() {
        _onComplete();
        // Disposal comes after _onComplete, so the hook still runs with a live disposable.
        if (disposable!=null && !disposable.isDisposed()){
            disposable.dispose();
        }
    }

    protected abstract void _onComplete();

    protected abstract void _onError(Throwable e);

    protected abstract void _onNext(T t);
}
