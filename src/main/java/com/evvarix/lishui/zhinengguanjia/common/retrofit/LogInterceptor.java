/*
 * Reads each HTTP response body into a string, logs it at error level under a fixed tag, and
 * returns a rebuilt response that carries a copy of that body.
 */
package com.evvarix.lishui.zhinengguanjia.common.retrofit;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class LogInterceptor implements Interceptor {

    public LogInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // The content type is taken before the body is read, so the replacement body keeps the
        // same media type.
        MediaType contentType = response.body().contentType();
        ResponseBody body = response.body();
        String content = null;
        if (body != null) {
            content = body.string();
        }
        Log.e("我的结果", content);

        // the body was consumed above, so hand back a fresh copy
        return response.newBuilder()
                .body(ResponseBody.create(contentType, content))
                .build();
    }
}
