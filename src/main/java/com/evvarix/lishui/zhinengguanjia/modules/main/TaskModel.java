/*
 * Singleton gateway for work-order, repair-report and village-list requests. Each request is keyed
 * by the employee id, sent as parameter empid, and passed with the observer to BaseModel's
 * toJsonSubscribe.
 */
package com.evvarix.lishui.zhinengguanjia.modules.main;

import com.evvarix.lishui.zhinengguanjia.common.base.BaseModel;
import com.evvarix.lishui.zhinengguanjia.modules.main.entity.ReportBean;
import com.evvarix.lishui.zhinengguanjia.modules.main.entity.TaskBean;
import com.evvarix.lishui.zhinengguanjia.modules.main.entity.VillageBean;

import io.reactivex.Observer;

import java.util.HashMap;

/**
 * 备注：任务网络交互层
 *
 */

public class TaskModel extends BaseModel {

    private TaskModel() {
    }

    private static TaskModel instance;

    /**
     * Creates the single instance on first use; later calls return the same object.
     */
    public static TaskModel getInstance() {
        if (instance == null)
            instance = new TaskModel();
        return instance;
    }


    /**
     * 获取工单列表
     *
     * @param empId    id
     * @param observer 回调
     */
    public void getTask(int empId, Observer<TaskBean> observer) {
        HashMap<String, String> map = new HashMap<>();
        // String.valueOf and the string concatenation used below give the same decimal text, so 7
        // becomes "7".
        map.put("empid", String.valueOf(empId));
        toJsonSubscribe(mApis.getOmTask(map), observer);
    }

    /**
     * 获取报修信息
     *
     * @param empId    用户id
     * @param observer 回调
     */
    public void getReport(int empId, Observer<ReportBean> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("empid", empId + "");
        toJsonSubscribe(mApis.getReportInfo(map), observer);
    }

    /**
     * 小区编号
     *
     * @param empId    id
     * @param observer 结果
     */
    public void getVillages(int empId, Observer<VillageBean> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("empid", empId + "");
        toJsonSubscribe(mApis.getVillages(map), observer);
    }
}
