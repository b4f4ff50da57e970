/*
 * Binds each ZijianBean record to the same row layout as SampleShopInfoAdapter, with the shop name
 * and a check time line. The line is the check_time string resource followed by schStartTime, with
 * each "T" turned into a space so an ISO-style date-time reads as date and time. A null or empty
 * schStartTime leaves just the label.
 */
package com.evvarix.lishui.zhinengguanjia.modules.map.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvarix.lishui.zhinengguanjia.R;
import com.evvarix.lishui.zhinengguanjia.modules.map.entity.ShopInfoBean;

import java.util.List;

public class SelfShopInfoAdapter extends BaseQuickAdapter<ShopInfoBean.DataBean.ZijianBean, BaseViewHolder> {
    public SelfShopInfoAdapter(@Nullable List<ShopInfoBean.DataBean.ZijianBean> data) {
        super(R.layout.recycle_map_record_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopInfoBean.DataBean.ZijianBean item) {
        helper.setText(R.id.tv_shop, item.shopName);
        if (!TextUtils.isEmpty(item.schStartTime)) {
            helper.setText(R.id.tv_time, new StringBuffer(mContext.getResources().getString(R.string.check_time)
                    + item.schStartTime.replace("T", " ")));
        } else {
            helper.setText(R.id.tv_time, new StringBuffer(mContext.getResources().getString(R.string.check_time)));
        }
    }
}
