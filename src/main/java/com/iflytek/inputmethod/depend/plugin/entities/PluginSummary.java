package com.iflytek.inputmethod.depend.plugin.entities;

import android.os.Parcel;
import android.os.Parcelable;

import app.PluginSummaryCreator;

/**
 * What a plug-in's manifest says of it: its name and the process it runs in.
 */
public class PluginSummary implements Parcelable {

    public static final Parcelable.Creator CREATOR = new PluginSummaryCreator();

    public String mPluginName;

    public int mPluginProcess;

    public PluginSummary(Parcel in) {
        mPluginName = in.readString();
        mPluginProcess = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPluginName);
        dest.writeInt(mPluginProcess);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
