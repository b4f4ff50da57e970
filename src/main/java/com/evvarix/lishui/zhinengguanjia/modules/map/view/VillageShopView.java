/*
 * Single callback that delivers the shop entries matched by a search.
 */
package com.evvarix.lishui.zhinengguanjia.modules.map.view;

import com.evvarix.lishui.zhinengguanjia.modules.map.entity.ShopBean;

import java.util.List;

public interface VillageShopView {
    public void getSearchList(List<ShopBean.DataBean> searchList);
}
