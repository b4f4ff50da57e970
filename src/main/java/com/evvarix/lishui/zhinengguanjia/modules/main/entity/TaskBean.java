/*
 * Holds a code, a message and a list of task records, and both levels are Parcelable, so a whole
 * response or a single record can be passed in a Parcel. Each writeToParcel has a Parcel
 * constructor that reads the fields in the same order, and each CREATOR calls that constructor.
 * MapFragment uses each record's coordinates, shopid, states and qianming to place markers and
 * choose their icons.
 */
package com.evvarix.lishui.zhinengguanjia.modules.main.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TaskBean implements Parcelable{

    public int code;
    public String msg;
    public List<DataBean> data;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.code);
        parcel.writeString(this.msg);
        // writeTypedList hands each record to its own writeToParcel. The constructor rebuilds the
        // records with DataBean.CREATOR.
        parcel.writeTypedList(this.data);
    }

    public TaskBean() {
    }

    protected TaskBean(Parcel in) {
        this.code = in.readInt();
        this.msg = in.readString();
        this.data = in.createTypedArrayList(DataBean.CREATOR);
    }

    public static final Creator<TaskBean> CREATOR = new Creator<TaskBean>() {
        @Override
        public TaskBean createFromParcel(Parcel parcel) {
            return new TaskBean(parcel);
        }

        @Override
        public TaskBean[] newArray(int i) {
            return new TaskBean[i];
        }
    };


    /**
     * One task record. In MapFragment, lat and lng place its marker, shopid goes into the marker's
     * extras, and states and qianming choose the marker's icon.
     */
    public static class DataBean implements Parcelable{

        public int ucaInfoId;
        public String shopName;
        public int areaId;
        public int shopid;
        public String address;
        public int schid;
        public int states;
        public int qianming;
        public double lng;
        public double lat;
        public String title;
        public String firstname;
        public String typeName;
        public String schEndtime;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // This write order, with strings, ints and doubles interleaved and ucaInfoId last, is
            // the only contract with the Parcel constructor below. A new field must be added at
            // the same position in both.
            parcel.writeString(this.shopName);
            parcel.writeInt(this.areaId);
            parcel.writeInt(this.shopid);
            parcel.writeString(this.address);
            parcel.writeInt(this.schid);
            parcel.writeInt(this.states);
            parcel.writeInt(this.qianming);
            parcel.writeString(this.title);
            parcel.writeString(this.typeName);
            parcel.writeDouble(this.lng);
            parcel.writeDouble(this.lat);
            parcel.writeString(this.firstname);
            parcel.writeString(this.schEndtime);
            parcel.writeInt(this.ucaInfoId);
        }

        public DataBean() {

        }

        /**
         * Reads must mirror writeToParcel exactly, because a Parcel holds no field names. Reading
         * lat before lng, for instance, would swap the coordinates.
         */
        protected DataBean(Parcel parcel) {
            this.shopName = parcel.readString();
            this.areaId = parcel.readInt();
            this.shopid = parcel.readInt();
            this.address = parcel.readString();
            this.schid = parcel.readInt();
            this.states = parcel.readInt();
            this.qianming = parcel.readInt();
            this.title = parcel.readString();
            this.typeName = parcel.readString();
            this.lng = parcel.readDouble();
            this.lat = parcel.readDouble();
            this.firstname = parcel.readString();
            this.schEndtime = parcel.readString();
            this.ucaInfoId = parcel.readInt();
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel parcel) {
                return new DataBean(parcel);
            }

            @Override
            public DataBean[] newArray(int i) {
                return new DataBean[i];
            }
        };
    }
}
