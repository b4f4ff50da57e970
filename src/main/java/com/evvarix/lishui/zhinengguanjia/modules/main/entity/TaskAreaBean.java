/*
 * Groups a list of task records under one area with a count. It is Parcelable so it can travel in
 * a Parcel, and TaskAdapter shows its areaName and count on each row.
 */
package com.evvarix.lishui.zhinengguanjia.modules.main.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TaskAreaBean implements Parcelable{
    public int areaId;
    public String areaName;
    public List<TaskBean.DataBean> taskList;
    public int count;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order areaId, areaName, taskList, count must match the read order in the
        // Parcel constructor. If one field is out of place, every field after it is misread.
        parcel.writeInt(this.areaId);
        parcel.writeString(this.areaName);
        parcel.writeTypedList(this.taskList);
        parcel.writeInt(this.count);
    }

    public TaskAreaBean() {
    }

    protected TaskAreaBean(Parcel in) {
        this.areaId = in.readInt();
        this.areaName = in.readString();
        // createTypedArrayList rebuilds each element with TaskBean.DataBean.CREATOR, which pairs
        // with writeTypedList above.
        this.taskList = in.createTypedArrayList(TaskBean.DataBean.CREATOR);
        this.count = in.readInt();
    }

    public static final Creator<TaskAreaBean> CREATOR = new Creator<TaskAreaBean>() {
        @Override
        public TaskAreaBean createFromParcel(Parcel parcel) {
            return new TaskAreaBean(parcel);
        }

        @Override
        public TaskAreaBean[] newArray(int i) {
            return new TaskAreaBean[i];
        }
    };
}
