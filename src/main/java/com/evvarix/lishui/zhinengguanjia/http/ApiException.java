/*
 * Unchecked exception built from a server response; its message comes from the response's msg and
 * it keeps the response's numeric code.
 */
package com.evvarix.lishui.zhinengguanjia.http;

public class ApiException extends RuntimeException {
    private int errorCode;
    public ApiException(HttpResponse response) {
        super(getErrorDesc(response));
        errorCode = response.code;
    }

    /**
     * 获取错误信息
     *
     * @param response httpResponse
     * @return error msg
     */
    private static  String getErrorDesc(HttpResponse response) {
        return response.msg;
    }
}
