/*
 * Filters an area's tasks by status and signing flag, then searches the result by text, and hands
 * each outcome back to the attached view. Each of the three sort methods builds a new list and
 * passes it to sortTaskComplete. TaskListActivity then feeds that list into searchTasks, which
 * reports through searchTask.
 */
package com.evvarix.lishui.zhinengguanjia.modules.task.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.evvarix.lishui.zhinengguanjia.common.base.BasePresenter;
import com.evvarix.lishui.zhinengguanjia.modules.main.entity.TaskBean;
import com.evvarix.lishui.zhinengguanjia.modules.task.view.TaskListView;

import java.util.ArrayList;
import java.util.List;

public class TaskListPresenter extends BasePresenter<TaskListView> {

    public TaskListPresenter(Context mContext) {
        super(mContext);
    }

    /**
     * Keeps the tasks whose states equals status. A null or empty input yields an empty list, and
     * the callback is skipped when no view is attached.
     */
    public void sortTaskByStatusError(int status,List<TaskBean.DataBean> taskInners) {
        List<TaskBean.DataBean> data = new ArrayList<>();
        if (taskInners != null && taskInners.size() > 0) {
            for (TaskBean.DataBean task : taskInners) {
                if (task.states == status) {
                    data.add(task);
                }
            }
        }
        if (getView() != null) {
            getView().sortTaskComplete(data);
        }
    }

    /**
     * Works like the status filter but also requires qianming to be 0. When called with 4, it
     * therefore excludes the signed state-4 tasks that sortTaskByStatusComplete picks up.
     */
    public void sortTaskByStatusOk(int status,List<TaskBean.DataBean> taskInners) {
        List<TaskBean.DataBean> data = new ArrayList<>();
        if (taskInners != null && taskInners.size() > 0) {
            for (TaskBean.DataBean task : taskInners) {
                if (task.states == status && task.qianming == 0) {
                    data.add(task);
                }
            }
        }
        if (getView() != null) {
            getView().sortTaskComplete(data);
        }
    }

    /**
     * Keeps tasks in state 4 or 5 whose qianming is 1; no status argument is taken.
     */
    public void sortTaskByStatusComplete(List<TaskBean.DataBean> taskInners) {
        List<TaskBean.DataBean> data = new ArrayList<>();
        if (taskInners != null && taskInners.size() > 0) {
            for (TaskBean.DataBean task : taskInners) {
                if ((task.states == 4 || task.states == 5)  && task.qianming == 1) {
                    data.add(task);
                }
            }
        }
        if (getView() != null) {
            getView().sortTaskComplete(data);
        }
    }

    public void searchTasks(List<TaskBean.DataBean> tasks, String key) {
        // A null or empty key passes the given list itself through without filtering.
        if (TextUtils.isEmpty(key)) {
            getView().searchTask(tasks);
            return;
        }
        List<TaskBean.DataBean> searchList = new ArrayList<>();
        if (tasks != null && tasks.size() > 0) {
            for (TaskBean.DataBean task : tasks) {
                // Uses a case-sensitive substring match on shop name, address or firstname. A task
                // that matches several fields is still added only once.
                if (task.shopName.contains(key) || task.address.contains(key) || task.firstname.contains(key)) {
                    searchList.add(task);
                }
            }
        }
        if (getView() != null) {
            getView().searchTask(searchList);
        }
    }
}
