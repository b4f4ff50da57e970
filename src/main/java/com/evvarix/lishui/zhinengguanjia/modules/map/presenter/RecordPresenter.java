/*
 * Loads one shop's record through ShopModel and filters its two entry lists by shop name for a
 * RecordView. A response code of 0 passes the data block to the view. Any other code, or a request
 * error, passes a message to getShopInfoError. The two search methods share one rule: an empty
 * query returns the given list unchanged, otherwise the matching entries go into a new list. Each
 * result is given to the view only while a view is attached.
 */
package com.evvarix.lishui.zhinengguanjia.modules.map.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.evvarix.lishui.zhinengguanjia.common.base.BasePresenter;
import com.evvarix.lishui.zhinengguanjia.common.retrofit.ProgressSubscriber;
import com.evvarix.lishui.zhinengguanjia.common.retrofit.SubscriberOnNextListener;
import com.evvarix.lishui.zhinengguanjia.modules.map.ShopModel;
import com.evvarix.lishui.zhinengguanjia.modules.map.entity.ShopInfoBean;
import com.evvarix.lishui.zhinengguanjia.modules.map.view.RecordView;

import java.util.ArrayList;
import java.util.List;

public class RecordPresenter extends BasePresenter<RecordView> {
    public RecordPresenter(Context context) {
        super(context);
    }

    /**
     * The request runs through ProgressSubscriber with mContext; onNext and onError both check the
     * view first, because it may have detached before the response arrives.
     */
    public void loadShopInfo(int id) {
        ShopModel.getInstance().getShopInfo(id, new ProgressSubscriber<>(new SubscriberOnNextListener<ShopInfoBean>() {
            @Override
            public void onNext(ShopInfoBean shopInfoBean) {
                if (getView() != null) {
                    // Code 0 means success, and the whole data block with both lists goes to the
                    // view; otherwise msg is passed as the error.
                    if (shopInfoBean.code == 0) {
                        getView().getShopInfo(shopInfoBean.data);
                    } else {
                        getView().getShopInfoError(shopInfoBean.msg);
                    }
                }
            }

            @Override
            public void onError(Throwable mThrowable) {
                if (getView() != null) {
                    getView().getShopInfoError(mThrowable.toString());
                }
            }

            @Override
            public void onComplete() {

            }
        }, mContext));
    }

    /**
     * Filters jiancha entries by shopName; the view gets the result through getSearchSamples.
     */
    public void getSearchSampleList(List<ShopInfoBean.DataBean.JianchaBean> list, String str) {
        // A null or empty query returns the caller's own list, not a copy, so the view sees every
        // entry again.
        if (TextUtils.isEmpty(str)) {
            if (getView() != null) {
                getView().getSearchSamples(list);
            }
            return;
        }
        List<ShopInfoBean.DataBean.JianchaBean> searchList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (ShopInfoBean.DataBean.JianchaBean bean : list) {
                // String.contains is case-sensitive and matches anywhere in the name: the query
                // "Mart" matches "City Mart" but not "city mart".
                if (bean.shopName.contains(str)) {
                    searchList.add(bean);
                }
            }
        }
        if (getView() != null) {
            getView().getSearchSamples(searchList);
        }
    }

    /**
     * Does for zijian entries what getSearchSampleList does for jiancha ones, sending the result
     * to getSearchSelf.
     */
    public void getSearchSelfList(List<ShopInfoBean.DataBean.ZijianBean> list, String str) {
        // An empty query hands back the unfiltered list as is.
        if (TextUtils.isEmpty(str)) {
            if (getView() != null) {
                getView().getSearchSelf(list);
            }
            return;
        }
        List<ShopInfoBean.DataBean.ZijianBean> searchList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (ShopInfoBean.DataBean.ZijianBean bean : list) {
                if (bean.shopName.contains(str)) {
                    searchList.add(bean);
                }
            }
        }
        if (getView() != null) {
            getView().getSearchSelf(searchList);
        }
    }
}
