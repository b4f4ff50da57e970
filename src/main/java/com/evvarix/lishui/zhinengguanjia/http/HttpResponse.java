package com.evvarix.lishui.zhinengguanjia.http;

/**
 * 通用返回：code 为 0 表示成功，data 为内容，msg 为说明
 */
public class HttpResponse<T> {
    public int code;
    public String msg;
    public T data;
}
