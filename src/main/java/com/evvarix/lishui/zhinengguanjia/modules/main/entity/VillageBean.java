/*
 * Holds a code, a message and a list of area records, each with an id, a name, path strings, a
 * parent id, a level and coordinates.
 */
package com.evvarix.lishui.zhinengguanjia.modules.main.entity;

import java.util.List;

public class VillageBean {

    public int code;
    public String msg;
    public List<DataBean> data;


    public static class DataBean {

        public int ID;
        public String areaName;
        public String pathNameStr;
        public String pathIdStr;
        public int parentid;
        public int isUsed;
        public int levelNum;
        public double lat;
        public double lng;

        @Override
        public String toString() {
            // Prints every field of a record in declaration order with the strings quoted, for
            // example DataBean{ID=3, areaName='a', ..., lng=120.0}.
            return "DataBean{" +
                    "ID=" + ID +
                    ", areaName='" + areaName + '\'' +
                    ", pathNameStr='" + pathNameStr + '\'' +
                    ", pathIdStr='" + pathIdStr + '\'' +
                    ", parentid=" + parentid +
                    ", isUsed=" + isUsed +
                    ", levelNum=" + levelNum +
                    ", lat=" + lat +
                    ", lng=" + lng +
                    '}';
        }
    }
}
