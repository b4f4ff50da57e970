/*
 * Groups shops under one area so that a list of areas can be passed between Android components as
 * a Parcelable. ShopListPresenter.buildShopAreaList fills the area and shop fields, and
 * bindSearchList later sets count.
 */
package com.evvarix.lishui.zhinengguanjia.modules.map.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ShopAreaBean implements Parcelable {
    public int areaId;
    public String areaName;
    public List<ShopBean.DataBean> shopList;
    /**
     * Number of search hits in this area; bindSearchList resets it to 0 and recounts it on each
     * search.
     */
    public int count;

    public ShopAreaBean() {
    }

    /**
     * The order of writes here must match the order of reads in the Parcel constructor, or the
     * fields are read back mismatched.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.areaId);
        dest.writeString(this.areaName);
        dest.writeList(this.shopList);
        dest.writeInt(this.count);
    }

    protected ShopAreaBean(Parcel in) {
        this.areaId = in.readInt();
        this.areaName = in.readString();
        // readList adds into an existing list, so the list is created first; the DataBean class
        // loader lets the parcelled shops be rebuilt as DataBean.
        this.shopList = new ArrayList<>();
        in.readList(this.shopList, ShopBean.DataBean.class.getClassLoader());
        this.count = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ShopAreaBean> CREATOR = new Parcelable.Creator<ShopAreaBean>() {
        public ShopAreaBean createFromParcel(Parcel source) {
            return new ShopAreaBean(source);
        }

        public ShopAreaBean[] newArray(int size) {
            return new ShopAreaBean[size];
        }
    };
}
