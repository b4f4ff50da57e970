/*
 * Filters a village's shops by a query for a VillageShopView, with the same matching as
 * ShopListPresenter.getSearchShop.
 */
package com.evvarix.lishui.zhinengguanjia.modules.map.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.evvarix.lishui.zhinengguanjia.common.base.BasePresenter;
import com.evvarix.lishui.zhinengguanjia.modules.map.entity.ShopBean;
import com.evvarix.lishui.zhinengguanjia.modules.map.view.VillageShopView;

import java.util.ArrayList;
import java.util.List;

public class VillageShopPresenter extends BasePresenter<VillageShopView> {

    public VillageShopPresenter(Context context) {
        super(context);

    }


    /**
     * An empty query returns the given list itself. Otherwise the new list keeps every shop whose
     * address or name contains the query, compared case-sensitively.
     */
    public void getSearchList(List<ShopBean.DataBean> list, String str) {
        if (TextUtils.isEmpty(str)) {
            if (getView() != null) {
                getView().getSearchList(list);
            }
            return;
        }
        List<ShopBean.DataBean> searchList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (ShopBean.DataBean bean : list) {
                if (bean.address.contains(str) || bean.shopName.contains(str)) {
                    searchList.add(bean);
                }
            }
        }
        if (getView() != null) {
            getView().getSearchList(searchList);
        }
    }
}
