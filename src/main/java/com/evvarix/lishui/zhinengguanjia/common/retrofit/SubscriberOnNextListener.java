/*
 * Receives a request's result, error or completion; ProgressSubscriber forwards its observer
 * events here.
 */
package com.evvarix.lishui.zhinengguanjia.common.retrofit;

/**
 * 用于在HTTP请求结束时，处理返回结果
 * 成功的回调方法，失败的回调方法
 *
 */
public interface SubscriberOnNextListener<T> {

    void onError(Throwable e);

    void onNext(T t);

    void onComplete();
}
