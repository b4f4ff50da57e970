/*
 * App-wide constants: a base request address, a default latitude and longitude, and the event code
 * that MainActivity matches to switch tabs.
 */
package com.evvarix.lishui.zhinengguanjia.config;

/**
 * 常量
 */
public class Constant {

    public static final String MAIN_PAPER = "http://interface.example/app/paper/selPaperByUserCaseInfoId/";

    /**
     * 默认经纬度
     */

    public static final double DEFAULT_LAT = 23.204815;

    public static final double DEFAULT_LNG = 113.17069;

    /**
     * Tab切换
     */
    public static final int CHANGE_TAB = 1;

}
