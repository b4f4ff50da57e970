/*
 * Callbacks for a shop record screen: one shop's data or an error string, plus separate search
 * result lists for self-check and sample entries.
 */
package com.evvarix.lishui.zhinengguanjia.modules.map.view;

import com.evvarix.lishui.zhinengguanjia.modules.map.entity.ShopInfoBean;

import java.util.List;

public interface RecordView {
    public void getShopInfo(ShopInfoBean.DataBean dataBean);


    public void getShopInfoError(String err);

    public void getSearchSelf(List<ShopInfoBean.DataBean.ZijianBean> searchList);

    public void getSearchSamples(List<ShopInfoBean.DataBean.JianchaBean> searchList);
}
