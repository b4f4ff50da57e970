/*
 * Bus event in which code selects the action and position names the target tab index.
 */
package com.evvarix.lishui.zhinengguanjia.event;

/**
 * 备注：Tab切换事件
 */

public class EventTab {

    public EventTab(int code, int position){
        this.code = code;
        this.position = position;
    }

    public int code;
    public int position;
}
