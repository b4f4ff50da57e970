/*
 * Response for a shop list request: a status code, a message and a list of shops, each a DataBean
 * with an id, its area id, name, address, coordinates and phone. The outer bean and DataBean both
 * implement Parcelable, so a ShopBean and its shops can be passed between Android components.
 * ShopListPresenter and VillageShopPresenter filter DataBean lists by name and address, and
 * ShopAreaBean groups them by areaid.
 */
package com.evvarix.lishui.zhinengguanjia.modules.map.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ShopBean implements Parcelable {

    public int code;
    public String msg;
    public List<DataBean> data;

    /**
     * A single shop; areaid is compared with an area's ID when shops are grouped by area.
     */
    public static class DataBean implements Parcelable {

        public int id;
        public int areaid;
        public String shopName;
        public String address;
        public double lng;
        public double lat;
        public String tel;
        public String jingyinzhe;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeInt(this.areaid);
            dest.writeString(this.shopName);
            dest.writeString(this.address);
            dest.writeDouble(this.lng);
            dest.writeDouble(this.lat);
            dest.writeString(this.tel);
            dest.writeString(this.jingyinzhe);
        }

        public DataBean() {
        }

        /**
         * Reads the fields back in the same order writeToParcel wrote them; changing one side
         * without the other corrupts every field that follows.
         */
        protected DataBean(Parcel in) {
            this.id = in.readInt();
            this.areaid = in.readInt();
            this.shopName = in.readString();
            this.address = in.readString();
            this.lng = in.readDouble();
            this.lat = in.readDouble();
            this.tel = in.readString();
            this.jingyinzhe = in.readString();
        }

        public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        dest.writeString(this.msg);
        // writeList writes each DataBean through its own writeToParcel.
        dest.writeList(this.data);
    }

    public ShopBean() {
    }

    protected ShopBean(Parcel in) {
        this.code = in.readInt();
        this.msg = in.readString();
        this.data = new ArrayList<>();
        // A fresh list is needed because readList appends into it; the DataBean class loader lets
        // each element be rebuilt as a DataBean.
        in.readList(this.data, DataBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<ShopBean> CREATOR = new Parcelable.Creator<ShopBean>() {
        public ShopBean createFromParcel(Parcel source) {
            return new ShopBean(source);
        }

        public ShopBean[] newArray(int size) {
            return new ShopBean[size];
        }
    };
}
