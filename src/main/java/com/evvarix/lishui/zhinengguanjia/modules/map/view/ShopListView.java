/*
 * Callbacks for a shop listing screen: village and shop lists, each with an error callback
 * carrying a string, shop area groupings, and search results delivered either as a flat shop list
 * or regrouped into areas.
 */
package com.evvarix.lishui.zhinengguanjia.modules.map.view;

import com.evvarix.lishui.zhinengguanjia.modules.main.entity.VillageBean;
import com.evvarix.lishui.zhinengguanjia.modules.map.entity.ShopAreaBean;
import com.evvarix.lishui.zhinengguanjia.modules.map.entity.ShopBean;

import java.util.List;

public interface ShopListView {
    public void getVillageList(List<VillageBean.DataBean> list);

    public void getVillageError(String err);

    public void getShopList(List<ShopBean.DataBean> list);

    public void getShopListError(String err);

    public void getShopAreaList(List<ShopAreaBean> list);

    public void getSearchList(List<ShopBean.DataBean> searchList);

    public void getSearchInShopAreaList(List<ShopAreaBean> shopAreaBeans);
}
