/*
 * Holds one week's start, end and name as strings and lets them cross Android component boundaries
 * as a Parcel. The parcel constructor reads the three fields in exactly the order writeToParcel
 * writes them (start, end, name), so the two must be changed together or values land in the wrong
 * field.
 */
package com.dorlador.app.module.dudaoac.model;

import android.os.Parcel;
import android.os.Parcelable;

public class WeekDateModel implements Parcelable {
    private String WeekStart;
    private String WeekEnd;
    private String WeekName;

    /**
     * Rebuilds an instance from a Parcel; code outside this package and its subclasses gets
     * instances through CREATOR instead.
     */
    protected WeekDateModel(Parcel in) {
        WeekStart = in.readString();
        WeekEnd = in.readString();
        WeekName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(WeekStart);
        dest.writeString(WeekEnd);
        dest.writeString(WeekName);
    }

    @Override
    public int describeContents() {
        // No flag bits are set, since the object carries only strings and no file descriptors.
        return 0;
    }

    /**
     * The static CREATOR field is what the Parcelable machinery looks up to unmarshal this type;
     * it delegates to the parcel constructor.
     */
    public static final Creator<WeekDateModel> CREATOR = new Creator<WeekDateModel>() {
        @Override
        public WeekDateModel createFromParcel(Parcel in) {
            return new WeekDateModel(in);
        }

        @Override
        public WeekDateModel[] newArray(int size) {
            return new WeekDateModel[size];
        }
    };

    public String getWeekStart() {
        return WeekStart;
    }

    public void setWeekStart(String weekStart) {
        WeekStart = weekStart;
    }

    public String getWeekEnd() {
        return WeekEnd;
    }

    public void setWeekEnd(String weekEnd) {
        WeekEnd = weekEnd;
    }

    public String getWeekName() {
        return WeekName;
    }

    public void setWeekName(String weekName) {
        WeekName = weekName;
    }
}
