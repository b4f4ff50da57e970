/*
 * Binds each shop entry to a row showing its name, phone, jingyinzhe and address, each value after
 * its string resource label. Values are joined by plain string concatenation, so a null field
 * appears as the text "null".
 */
package com.evvarix.lishui.zhinengguanjia.modules.map.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvarix.lishui.zhinengguanjia.R;
import com.evvarix.lishui.zhinengguanjia.modules.map.entity.ShopBean;

import java.util.List;

public class ShopListAdapter extends BaseQuickAdapter<ShopBean.DataBean, BaseViewHolder> {
    public ShopListAdapter(@Nullable List<ShopBean.DataBean> data) {
        super(R.layout.recycle_map_shop_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopBean.DataBean item) {
        helper.setText(R.id.tv_shop, item.shopName);
        helper.setText(R.id.tv_phone, new StringBuffer(mContext.getResources().getString(R.string.cell_phone)) + item.tel);
        helper.setText(R.id.tv_runner, mContext.getResources().getString(R.string.shop_runner) + item.jingyinzhe);
        helper.setText(R.id.tv_address, new StringBuffer(mContext.getResources().getString(R.string.address) + item.address));
    }
}
