/*
 * Callbacks through which task data reaches a view: plain task lists, village lists, lists of
 * TaskAreaBean, and those same area lists sorted by status. The task load and the village load
 * each have their own error callback that carries a message.
 */
package com.evvarix.lishui.zhinengguanjia.modules.main.view;

import com.evvarix.lishui.zhinengguanjia.modules.main.entity.TaskAreaBean;
import com.evvarix.lishui.zhinengguanjia.modules.main.entity.TaskBean;
import com.evvarix.lishui.zhinengguanjia.modules.main.entity.VillageBean;

import java.util.List;

public interface TaskView {

    void getTaskOk(List<TaskBean.DataBean> task);

    void getVillageOk(List<VillageBean.DataBean> village);

    void getTaskAreaList(List<TaskAreaBean> data);

    void getVillageError(String msg);

    void getTaskError(String msg);

    void getSortTaskByStatus(List<TaskAreaBean> sortTaskBys);
}
