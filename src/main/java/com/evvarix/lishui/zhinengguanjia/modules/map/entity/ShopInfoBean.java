/*
 * Response for one shop's record: a status code, a message, and a data block with two lists,
 * jiancha and zijian, each entry carrying a shop name, start time and schid.
 */
package com.evvarix.lishui.zhinengguanjia.modules.map.entity;

import java.util.List;

public class ShopInfoBean {

    public int code;
    public DataBean data;
    public String msg;

    /**
     * RecordPresenter filters both lists by shopName.
     */
    public static class DataBean {
        public List<JianchaBean> jiancha;
        public List<ZijianBean> zijian;

        public static class JianchaBean {

            public int caseid;
            public String schStartTime;
            public String shopName;
            public int schid;
        }

        public static class ZijianBean {

            public int ID;
            public String schStartTime;
            public String shopName;
            public int schid;
            public String url;
        }
    }
}
