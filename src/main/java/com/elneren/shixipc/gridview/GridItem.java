package com.elneren.shixipc.gridview;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One local file in the grid: its full path, the day it belongs to (yyyy-MM-dd) and the section
 * number that groups the items of one day.
 */
public class GridItem implements Parcelable {

    private String path;
    private String time;
    private int section;

    public GridItem(String path, String time) {
        this.path = path;
        this.time = time;
    }

    protected GridItem(Parcel in) {
        path = in.readString();
        time = in.readString();
        section = in.readInt();
    }

    public String getPath() {
        return path;
    }

    public String getTime() {
        return time;
    }

    public int getSection() {
        return section;
    }

    public void setSection(int section) {
        this.section = section;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(time);
        dest.writeInt(section);
    }

    public static final Creator<GridItem> CREATOR = new Creator<GridItem>() {
        @Override
        public GridItem createFromParcel(Parcel in) {
            return new GridItem(in);
        }

        @Override
        public GridItem[] newArray(int size) {
            return new GridItem[size];
        }
    };
}
