/*
 * Carries an installed plug-in across processes as a Parcelable: the Parcel constructor reads
 * fields in the order writeToParcel writes them, and an int flag before the summary lets a null
 * summary make the trip.
 */
package com.iflytek.inputmethod.depend.plugin.entities;

import android.os.Parcel;
import android.os.Parcelable;

import app.PluginDataCreator;

/**
 * An installed plug-in: its id, the name its menu item shows, its state (1 enabled, 2 disabled as
 * the keyboard reads it) and its manifest summary.
 */
public class PluginData implements Parcelable {

    public static final Parcelable.Creator CREATOR = new PluginDataCreator();

    private String mPluginId;
    private String mPluginMenuName;
    private int mPluginState;
    private PluginSummary mPluginSummary;

    public PluginData(Parcel in) {
        mPluginId = in.readString();
        mPluginMenuName = in.readString();
        mPluginState = in.readInt();
        // A flag of 0 means no summary was written; any other value means the summary's own fields
        // follow, read by PluginSummary's Parcel constructor.
        mPluginSummary = in.readInt() != 0 ? new PluginSummary(in) : null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any change to this order, or a new field, needs the same change in the Parcel
        // constructor, or every later field is misread.
        dest.writeString(mPluginId);
        dest.writeString(mPluginMenuName);
        dest.writeInt(mPluginState);
        if (mPluginSummary != null) {
            dest.writeInt(1);
            mPluginSummary.writeToParcel(dest, flags);
        } else {
            dest.writeInt(0);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getPluginId() {
        return mPluginId;
    }

    public String getPluginMenuName() {
        return mPluginMenuName;
    }

    public int getPluginState() {
        return mPluginState;
    }

    public PluginSummary getPluginSummary() {
        return mPluginSummary;
    }
}
