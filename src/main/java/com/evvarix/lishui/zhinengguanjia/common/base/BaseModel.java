/*
 * Base for the network models: each instance builds a Retrofit client for the Apis interface with
 * a logging OkHttp client, Gson conversion and RxJava2 call adapters. Subclasses pass the
 * Observable from an Apis call to toSubscribe when the reply is wrapped in HttpResponse, or to
 * toJsonSubscribe when the reply is used as it is. Both routes run the request on the io scheduler
 * and deliver results on the Android main thread.
 */
package com.evvarix.lishui.zhinengguanjia.common.base;

import com.evvarix.lishui.zhinengguanjia.common.retrofit.LogInterceptor;
import com.evvarix.lishui.zhinengguanjia.http.ApiException;
import com.evvarix.lishui.zhinengguanjia.http.HttpResponse;
import com.evvarix.lishui.zhinengguanjia.services.Apis;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求基类
 */
public class BaseModel {

    public static final String BASE_URL = "http://interface.example/app/";

    /**
     * 任务接口，签名与批注页面直接带 task 参数请求
     */
    public static final String BASE_UEL2 = BASE_URL;

    protected Apis mApis;

    public BaseModel() {
        this(BASE_URL);
    }

    public BaseModel(String baseUrl) {
        // Every BaseModel instance builds its own OkHttpClient and Retrofit, so each model holds
        // separate connection state.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new LogInterceptor())
                .build();
        mApis = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(Apis.class);
    }

    /**
     * 外层为 HttpResponse 的请求：code 为 0 时把 data 交给观察者，否则以 ApiException 结束
     */
    @SuppressWarnings("unchecked")
    protected <T> void toSubscribe(Observable<? extends HttpResponse<?>> observable, Observer<T> observer) {
        toJsonSubscribe(observable.map(new Function<HttpResponse<?>, T>() {
            @Override
            public T apply(HttpResponse<?> response) {
                // Throwing inside map ends the stream through onError, so for a reply with code 3
                // the observer gets an ApiException and no onNext or onComplete.
                if (response.code != 0) {
                    throw new ApiException(response);
                }
                // The cast is unchecked: T must match the real type of data, or the
                // ClassCastException surfaces where the observer uses the value. A null data makes
                // RxJava2's map fail with a NullPointerException delivered to onError.
                return (T) response.data;
            }
        }), observer);
    }

    /**
     * 自带 code 的请求：结果原样交给观察者
     */
    protected <T> void toJsonSubscribe(Observable<T> observable, Observer<T> observer) {
        // subscribeOn keeps the network call off the main thread; observeOn moves every observer
        // callback to the main thread so the callbacks may update views.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
