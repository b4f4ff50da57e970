/*
 * Callbacks through which task lists reach a map view. Three lists arrive by kind, one carries
 * search results, and a single error callback takes a message.
 */
package com.evvarix.lishui.zhinengguanjia.modules.main.view;

import com.evvarix.lishui.zhinengguanjia.modules.main.entity.TaskBean;

import java.util.List;

public interface MapView {

    void getOmTask(List<TaskBean.DataBean> omTask);

    void getCompleteTask(List<TaskBean.DataBean> completeTask);

    void getWarnShopTask(List<TaskBean.DataBean> task);

    void getOmTaskError(String msg);

    void getSearchTask(List<TaskBean.DataBean> task);
}
