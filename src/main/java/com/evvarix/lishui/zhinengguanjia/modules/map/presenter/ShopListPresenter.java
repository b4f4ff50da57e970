/*
 * Backs a shop list screen with a ShopListView. Shops come from ShopModel and villages, used as
 * areas, from TaskModel. A response code of 0 passes the data on, and any other code or a request
 * error passes a message. The view then feeds both lists back into buildShopAreaList to group
 * shops under each village. Searches go through getSearchShop, and bindSearchList counts the hits
 * per area on the ShopAreaBean objects the grouping made. Each result is given to the view only
 * while a view is attached.
 */
package com.evvarix.lishui.zhinengguanjia.modules.map.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.evvarix.lishui.zhinengguanjia.common.base.BasePresenter;
import com.evvarix.lishui.zhinengguanjia.common.retrofit.ProgressSubscriber;
import com.evvarix.lishui.zhinengguanjia.common.retrofit.SubscriberOnNextListener;
import com.evvarix.lishui.zhinengguanjia.modules.main.TaskModel;
import com.evvarix.lishui.zhinengguanjia.modules.main.entity.VillageBean;
import com.evvarix.lishui.zhinengguanjia.modules.map.ShopModel;
import com.evvarix.lishui.zhinengguanjia.modules.map.entity.ShopAreaBean;
import com.evvarix.lishui.zhinengguanjia.modules.map.entity.ShopBean;
import com.evvarix.lishui.zhinengguanjia.modules.map.view.ShopListView;

import java.util.ArrayList;
import java.util.List;

public class ShopListPresenter extends BasePresenter<ShopListView> {

    public ShopListPresenter(Context context) {
        super(context);
    }

    /**
     * Fetches shops for the given id; code 0 sends shopBean.data to getShopList, and anything else
     * sends msg to getShopListError.
     */
    public void getShopList(int id) {
        ShopModel.getInstance().getShopList(id, new ProgressSubscriber<ShopBean>(new SubscriberOnNextListener<ShopBean>() {
            @Override
            public void onNext(ShopBean shopBean) {
                if (getView() != null) {
                    if (shopBean.code == 0) {
                        getView().getShopList(shopBean.data);
                    } else {
                        getView().getShopListError(shopBean.msg);
                    }
                }
            }

            @Override
            public void onError(Throwable mThrowable) {
                if (getView() != null) {
                    getView().getShopListError(mThrowable.toString());
                }
            }

            @Override
            public void onComplete() {

            }
        }, mContext));
    }

    /**
     * Fetches the villages used as areas; code 0 sends the list to getVillageList, and a failure
     * goes to getVillageError.
     */
    public void getVillages(int id) {
        TaskModel.getInstance().getVillages(id, new ProgressSubscriber<VillageBean>(new SubscriberOnNextListener<VillageBean>() {
            @Override
            public void onNext(VillageBean villageBean) {
                if (getView() != null) {
                    if (villageBean.code == 0) {
                        getView().getVillageList(villageBean.data);
                    } else {
                        getView().getVillageError(villageBean.msg);
                    }
                }
            }

            @Override
            public void onError(Throwable mThrowable) {
                if (getView() != null) {
                    getView().getVillageError(mThrowable.toString());
                }
            }

            @Override
            public void onComplete() {

            }
        }, mContext));
    }

    /**
     * A shop matches if the query occurs in its address or its name. For example, "North" matches
     * a shop named "Fresh Foods" at "12 North St". A null or empty query returns the caller's list
     * unchanged.
     */
    public void getSearchShop(List<ShopBean.DataBean> list, String str) {
        if (TextUtils.isEmpty(str)) {
            if (getView() != null) {
                getView().getSearchList(list);
            }
            return;
        }
        List<ShopBean.DataBean> searchList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (ShopBean.DataBean bean : list) {
                // Both sides use String.contains, so matching is case-sensitive and a shop is
                // added at most once even if both fields match.
                if (bean.address.contains(str) || bean.shopName.contains(str)) {
                    searchList.add(bean);
                }
            }
        }
        if (getView() != null) {
            getView().getSearchList(searchList);
        }
    }

    /**
     * Builds one ShopAreaBean per village, in village order, by checking every shop against every
     * village, so the work grows as villages times shops. For villages with IDs 1 and 2 and shops
     * with areaid 1, 1 and 7, area 1 gets two shops, area 2 gets an empty list, and the shop in
     * area 7 appears in no area.
     */
    public void buildShopAreaList(List<VillageBean.DataBean> mVillageList, List<ShopBean.DataBean> mShopList) {
        try {
            // 按区域分组，把商户放进各自的区域里
            List<ShopAreaBean> shopList = new ArrayList<>();
            if (mVillageList != null && mVillageList.size() > 0) {
                for (VillageBean.DataBean village : mVillageList) {
                    ShopAreaBean shopAreaBean = new ShopAreaBean();
                    shopAreaBean.areaId = village.ID;
                    shopAreaBean.areaName = village.areaName;
                    // Each area starts with its own empty list, so a village without shops still
                    // shows up with no entries rather than a null list.
                    shopAreaBean.shopList = new ArrayList<>();
                    if (mShopList != null && mShopList.size() > 0) {
                        for (ShopBean.DataBean shop : mShopList) {
                            if (village.ID == shop.areaid) {
                                shopAreaBean.shopList.add(shop);
                            }
                        }
                    }
                    shopList.add(shopAreaBean);
                }
            }
            if (getView()!=null) {
                getView().getShopAreaList(shopList);
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * Sets count on each given area, in place, to the number of shops in mShopList with that
     * areaId, then gives the same list back to the view. With areas 3 and 5 and search hits in
     * areas 3, 3 and 5, the counts become 2 and 1.
     */
    public void bindSearchList(List<ShopAreaBean> mList, List<ShopBean.DataBean> mShopList) {
        if (mList != null && mList.size() > 0) {
            for (ShopAreaBean bean : mList) {
                // 统计每个区域中命中搜索的商户数
                bean.count = 0;
                if (mShopList != null && mShopList.size() > 0) {
                    for (ShopBean.DataBean shop : mShopList) {
                        if (shop.areaid == bean.areaId) {
                            bean.count++;
                        }
                    }
                }
            }


        }
        // The view is told even when mList is null or empty, so it can clear what it shows.
        if (getView()!=null) {
            getView().getSearchInShopAreaList(mList);
        }
    }
}
