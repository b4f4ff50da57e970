/*
 * Binds report records to rows of the recycle_main_report_item layout through BaseQuickAdapter,
 * which calls convert once per row with that row's record.
 */
package com.evvarix.lishui.zhinengguanjia.modules.main.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvarix.lishui.zhinengguanjia.R;
import com.evvarix.lishui.zhinengguanjia.modules.main.entity.ReportBean;

import java.util.List;

public class ReportAdapter extends BaseQuickAdapter<ReportBean.DataBean,BaseViewHolder>{

    public ReportAdapter(@Nullable List<ReportBean.DataBean> data) {
        super(R.layout.recycle_main_report_item, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ReportBean.DataBean dataBean) {
        // Only title and timeCreated are shown, each placed in its text view as the raw string
        // with no date formatting.
        baseViewHolder.setText(R.id.tv_shop,dataBean.title);
        baseViewHolder.setText(R.id.tv_date,dataBean.timeCreated);
    }
}
