/*
 * Response with only a status code and a message.
 */
package com.evvarix.lishui.zhinengguanjia.modules.map.entity;

public class SignBean {

    public int code;
    public String msg;
}
