/*
 * Loads an operator's tasks for MapView and filters task lists it is given into warning, completed
 * and search-result subsets. getOmAllTask is the only network call. The three filter methods run
 * synchronously, build a new list and leave the input list unchanged. Each result goes to a
 * matching MapView callback, which is skipped when getView() returns null.
 */
package com.evvarix.lishui.zhinengguanjia.modules.main.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.evvarix.lishui.zhinengguanjia.common.base.BasePresenter;
import com.evvarix.lishui.zhinengguanjia.common.retrofit.ProgressSubscriber;
import com.evvarix.lishui.zhinengguanjia.common.retrofit.SubscriberOnNextListener;
import com.evvarix.lishui.zhinengguanjia.modules.main.TaskModel;
import com.evvarix.lishui.zhinengguanjia.modules.main.entity.TaskBean;
import com.evvarix.lishui.zhinengguanjia.modules.main.view.MapView;

import java.util.ArrayList;
import java.util.List;

public class MapPresenter extends BasePresenter<MapView> {
    public MapPresenter(Context context) {
        super(context);
    }

    //获取任务数据
    public void getOmAllTask(int operatorId) {
        // The listener is wrapped in a ProgressSubscriber together with mContext. A reply with
        // code 0 delivers its data, any other code delivers the server message, and a request
        // failure delivers the exception's toString text.
        TaskModel.getInstance().getTask(operatorId, new ProgressSubscriber<>(new SubscriberOnNextListener<TaskBean>() {
            @Override
            public void onNext(TaskBean taskBean) {
                if (getView() != null) {
                    if (taskBean.code == 0) {
                        getView().getOmTask(taskBean.data);
                    } else {
                        getView().getOmTaskError(taskBean.msg);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (getView() != null) {
                    getView().getOmTaskError(e.toString());
                }
            }

            @Override
            public void onComplete() {

            }
        }, mContext));
    }

    //筛选状态为3的任务
    public void getWarnShopTask(List<TaskBean.DataBean> tasks) {
        ArrayList<TaskBean.DataBean> list = new ArrayList<>();
        // A null or empty input yields an empty list rather than null.
        if (tasks != null && tasks.size() > 0) {
            for (TaskBean.DataBean task : tasks) {
                if (task.states == 3) {
                    list.add(task);
                }
            }
        }
        if (getView() != null) {
            getView().getWarnShopTask(list);
        }
    }

    //筛选状态为4或5的任务
    public void getCompleteTask(List<TaskBean.DataBean> tasks) {
        ArrayList<TaskBean.DataBean> list = new ArrayList<>();
        if (tasks != null && tasks.size() > 0) {
            for (TaskBean.DataBean task : tasks) {
                // Example: tasks with states 3, 4 and 5 yield the last two.
                if (task.states == 4 || task.states == 5) {
                    list.add(task);
                }
            }
        }
        if (getView() != null) {
            getView().getCompleteTask(list);
        }
    }

    public void getSearchTask(List<TaskBean.DataBean> tasks, String key) {
        // A null or empty key returns the caller's list unfiltered, which may itself be null.
        if (TextUtils.isEmpty(key)) {
            if (getView() != null) {
                getView().getSearchTask(tasks);
            }
            return;
        }
        ArrayList<TaskBean.DataBean> list = new ArrayList<>();
        if (tasks != null && tasks.size() > 0) {
            for (TaskBean.DataBean task : tasks) {
                // Case-sensitive substring match on shopName or address: key "A" matches shopName
                // "Shop A" but not "shop a".
                if (task.shopName.contains(key) || task.address.contains(key)) {
                    list.add(task);
                }
            }
        }
        if (getView() != null) {
            getView().getSearchTask(list);
        }
    }
}
