/*
 * Binds each task to a list row that shows its shop name and a status label.
 */
package com.evvarix.lishui.zhinengguanjia.modules.task.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvarix.lishui.zhinengguanjia.R;
import com.evvarix.lishui.zhinengguanjia.modules.main.entity.TaskBean;

import java.util.List;

public class TaskListAdapter extends BaseQuickAdapter<TaskBean.DataBean, BaseViewHolder> {

    public TaskListAdapter(@Nullable List<TaskBean.DataBean> data) {
        super(R.layout.recycle_main_task_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskBean.DataBean item) {
        // Names longer than 16 characters keep their first 15 and gain "...". A 20-character name
        // shows 15 characters plus the ellipsis, while a name of exactly 16 stays whole.
        if (item.shopName.length() > 16) {
            helper.setText(R.id.tv_village, item.shopName.substring(0, 15) + "...");
        } else {
            helper.setText(R.id.tv_village, item.shopName);
        }
        // The completed check runs first, so a signed state-4 task is labelled completed. State 3
        // tasks and unsigned state-4 tasks read as pending.
        if ((item.states == 4 || item.states == 5) && item.qianming == 1) {
            helper.setText(R.id.tv_taskCount, "已完成");
        } else if (item.states == 3) {
            helper.setText(R.id.tv_taskCount, "待完成");
        } else if (item.states == 4){
            helper.setText(R.id.tv_taskCount, "待完成");
        }



    }
}
