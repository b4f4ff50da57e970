/*
 * Binds each area entry to a row with its areaName and a count line made of the shop string
 * resource, a full-width colon and the count, so a count of 12 shows the label followed by "：12".
 */
package com.evvarix.lishui.zhinengguanjia.modules.map.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvarix.lishui.zhinengguanjia.R;
import com.evvarix.lishui.zhinengguanjia.modules.map.entity.ShopAreaBean;

import java.util.List;

public class ShopListVillageAdapter extends BaseQuickAdapter<ShopAreaBean, BaseViewHolder> {
    public ShopListVillageAdapter(@Nullable List<ShopAreaBean> data) {
        super(R.layout.recycle_main_task_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopAreaBean item) {
        helper.setText(R.id.tv_village, item.areaName);
        helper.setText(R.id.tv_taskCount, new StringBuffer(mContext.getResources().getString(R.string.shop) + "：" + item.count));
    }
}
