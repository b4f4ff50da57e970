/*
 * Loads tasks and villages for TaskView, groups tasks by village and counts, for each village, the
 * tasks that meet a state condition. loadTaskData and loadVillages fetch the two lists through
 * TaskModel and report success or an error text. buildTaskAreaList joins the lists into
 * TaskAreaBean entries, and the three counting methods work on such entries. The counting methods
 * overwrite each entry's count field in place and return the same list through
 * getSortTaskByStatus, so the last one called decides what count holds.
 */
package com.evvarix.lishui.zhinengguanjia.modules.main.presenter;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.evvarix.lishui.zhinengguanjia.common.base.BasePresenter;
import com.evvarix.lishui.zhinengguanjia.common.retrofit.ProgressSubscriber;
import com.evvarix.lishui.zhinengguanjia.common.retrofit.SubscriberOnNextListener;
import com.evvarix.lishui.zhinengguanjia.modules.main.TaskModel;
import com.evvarix.lishui.zhinengguanjia.modules.main.entity.TaskAreaBean;
import com.evvarix.lishui.zhinengguanjia.modules.main.entity.TaskBean;
import com.evvarix.lishui.zhinengguanjia.modules.main.entity.VillageBean;
import com.evvarix.lishui.zhinengguanjia.modules.main.view.TaskView;

import java.util.ArrayList;
import java.util.List;

public class TaskPresenter extends BasePresenter<TaskView> {
    public TaskPresenter(Context context) {
        super(context);
    }

    //获取任务列表
    public void loadTaskData(int id) {
        // Code 0 sends the task list to getTaskOk. Other codes send msg to getTaskError, and
        // request failures send the exception text to it.
        TaskModel.getInstance().getTask(id, new ProgressSubscriber<>(new SubscriberOnNextListener<TaskBean>() {
            @Override
            public void onNext(TaskBean taskBean) {
                if (getView() != null) {
                    if (taskBean.code == 0) {
                        getView().getTaskOk(taskBean.data);
                    } else {
                        getView().getTaskError(taskBean.msg);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (getView() != null) {
                    getView().getTaskError(e.toString());
                }
            }

            @Override
            public void onComplete() {

            }
        }, mContext));
    }

    //获取地区
    public void loadVillages(int operId) {
        TaskModel.getInstance().getVillages(operId, new ProgressSubscriber<>(new SubscriberOnNextListener<VillageBean>() {
            @Override
            public void onNext(VillageBean villageBean) {
                if (getView() != null) {
                    if (villageBean.code == 0) {
                        // Each village is logged at error level before the list is passed on.
                        for (VillageBean.DataBean dataBean : villageBean.data) {
                            Log.e("我的数据",dataBean.toString());
                        }
                        getView().getVillageOk(villageBean.data);
                    } else {
                        getView().getVillageError(villageBean.msg);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (getView() != null) {
                    getView().getVillageError(e.toString());
                }
            }

            @Override
            public void onComplete() {

            }
        }, mContext));
    }

    //根据状态统计各地区任务数
    public void sortTaskByStatusError(int states, List<TaskAreaBean> data) {
        // count is reset to 0 for each area before counting, so a second call with another state
        // gives fresh numbers, not a running total.
        if (data != null && data.size() > 0) {
            for (TaskAreaBean areaBean : data) {
                areaBean.count = 0;
                if (areaBean.taskList != null && areaBean.taskList.size() > 0) {
                    for (TaskBean.DataBean task : areaBean.taskList) {
                        // Example: an area whose tasks have states 2, 3 and 3, counted with
                        // states=3, gets count 2.
                        if (task.states == states) {
                            areaBean.count++;
                        }
                    }
                }
            }
        }
        if (getView() != null) {
            getView().getSortTaskByStatus(data);
        }
    }

    //根据状态统计未签名的任务数
    public void sortTaskByStatusOk(int states, List<TaskAreaBean> data) {
        if (data != null && data.size() > 0) {
            for (TaskAreaBean areaBean : data) {
                areaBean.count = 0;
                if (areaBean.taskList != null && areaBean.taskList.size() > 0) {
                    for (TaskBean.DataBean task : areaBean.taskList) {
                        // Counts tasks in the given state whose qianming is 0. For example, three
                        // tasks in state 2 with qianming 0, 0 and 1 give count 2.
                        if (task.states == states && task.qianming == 0) {
                            areaBean.count++;
                        }
                    }
                }
            }
        }
        if (getView() != null) {
            getView().getSortTaskByStatus(data);
        }
    }

    //统计状态为4或5且已签名的任务数
    public void sortTaskByStatusComplete(List<TaskAreaBean> data) {
        if (data != null && data.size() > 0) {
            for (TaskAreaBean areaBean : data) {
                areaBean.count = 0;
                if (areaBean.taskList != null && areaBean.taskList.size() > 0) {
                    for (TaskBean.DataBean task : areaBean.taskList) {
                        // A task counts when its state is 4 or 5 and its qianming is 1. A task in
                        // state 4 with qianming 0 adds nothing.
                        if ((task.states == 4 || task.states == 5) && task.qianming == 1) {
                            areaBean.count++;
                        }
                    }
                }
            }
        }
        if (getView() != null) {
            getView().getSortTaskByStatus(data);
        }
    }

    //组建地区-任务列表
    public void buildTaskAreaList(List<VillageBean.DataBean> villageList, List<TaskBean.DataBean> taskList) {
        // Any exception inside the block stops the build, and the view is then not called.
        try {
            // A fresh list is built on each call. Villages keep their input order, with one
            // TaskAreaBean per village even when no task matches it.
            List<TaskAreaBean> dataList = new ArrayList<>();
            if (villageList != null && villageList.size() > 0) {
                for (VillageBean.DataBean village : villageList) {
                    TaskAreaBean areaBean = new TaskAreaBean();
                    areaBean.areaId = village.ID;
                    areaBean.areaName = village.areaName;
                    areaBean.taskList = new ArrayList<>();
                    // Every task is scanned once for each village, so the work grows with villages
                    // times tasks. A task whose areaId matches no village ID ends up in no entry.
                    for (TaskBean.DataBean task : taskList) {
                        // Example: villages with ID 1 and 2 and tasks with areaId 1, 1 and 3 give
                        // two entries holding 2 and 0 tasks.
                        if (task.areaId == village.ID) {
                            areaBean.taskList.add(task);
                        }
                    }
                    dataList.add(areaBean);
                }
            }
            if (getView() != null) {
                new Gson().toJson(dataList);
                getView().getTaskAreaList(dataList);
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }
}
