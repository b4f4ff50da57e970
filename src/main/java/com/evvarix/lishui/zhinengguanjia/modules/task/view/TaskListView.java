/*
 * Two view callbacks, each handed a list of TaskBean.DataBean: one for a sorted result, one for a
 * search result.
 */
package com.evvarix.lishui.zhinengguanjia.modules.task.view;

import com.evvarix.lishui.zhinengguanjia.modules.main.entity.TaskBean;

import java.util.List;

public interface TaskListView
{
    void sortTaskComplete(List<TaskBean.DataBean> dataBeen);

    void searchTask(List<TaskBean.DataBean> dataBeen);
}
