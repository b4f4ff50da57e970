/*
 * Binds TaskAreaBean entries to task rows, showing the area name, shortened when long, and a label
 * built from the shared typeName and the entry's count.
 */
package com.evvarix.lishui.zhinengguanjia.modules.main.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvarix.lishui.zhinengguanjia.R;
import com.evvarix.lishui.zhinengguanjia.modules.main.entity.TaskAreaBean;

import java.util.List;

public class TaskAdapter extends BaseQuickAdapter<TaskAreaBean,BaseViewHolder> {

    /**
     * Shared by every row. Set it before the list binds, because convert reads it for each row.
     */
    private String typeName;
    public TaskAdapter(@Nullable List<TaskAreaBean> data) {
        super(R.layout.recycle_main_task_item, data);
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TaskAreaBean dataBean) {
        // A name over 16 characters keeps its first 15 plus "...". For example, a 17-character
        // name shows 15 characters and the ellipsis, while a 16-character name is shown whole.
        if (dataBean.areaName.length() > 16) {
            baseViewHolder.setText(R.id.tv_village,dataBean.areaName.substring(0,15) + "...");
        } else {
            baseViewHolder.setText(R.id.tv_village,dataBean.areaName);
        }
        baseViewHolder.setText(R.id.tv_taskCount,new StringBuffer(typeName + "：" + dataBean.count));
    }
}
