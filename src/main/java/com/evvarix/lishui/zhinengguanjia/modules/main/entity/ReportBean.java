/*
 * Holds a code, a message and a list of DataBean records. ReportAdapter reads only title and
 * timeCreated from each record.
 */
package com.evvarix.lishui.zhinengguanjia.modules.main.entity;

import java.util.List;

public class ReportBean {

    public int code;
    public String msg;
    public List<DataBean> data;

    /**
     * One record per report row. Its title and timeCreated feed the row's two text views, and the
     * other fields are not read by the adapters here.
     */
    public static class DataBean {

        public int ID;
        public String title;
        public String subtitle;
        public String brandIds;
        public String areaId;
        public int zhuangtai;
        public int isShowReport;
        public int reportId;
        public int isNeedShop;
        public String departmentId;
        public int fullDay;
        public int delyHour;
        public int delyAddDay;
        public int isToShop;
        public int frequencyMonth;
        public int frequencyTime;
        public String renwuStime;
        public String renwuEtime;
        public String typeStr;
        public String typeName;
        public String timeCreated;
        public int pjId;
        public int isFrequency;
        public int beforeDayOfMonth;
    }
}
