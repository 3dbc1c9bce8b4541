package com.iflytek.inputmethod.depend.plugin.entities;

import android.os.Parcel;
import android.os.Parcelable;

import app.PluginSummaryCreator;

/**
 * What a plug-in's manifest says of it: its name and the process it runs in; and whether it is
 * installed and enabled.
 */
public class PluginSummary implements Parcelable {

    public static final Parcelable.Creator CREATOR = new PluginSummaryCreator();

    public String mPluginName;

    public int mPluginProcess;

    public boolean mInstall;

    public boolean mEnable;

    public PluginSummary(Parcel in) {
        mPluginName = in.readString();
        mPluginProcess = in.readInt();
        mInstall = in.readInt() != 0;
        mEnable = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPluginName);
        dest.writeInt(mPluginProcess);
        dest.writeInt(mInstall ? 1 : 0);
        dest.writeInt(mEnable ? 1 : 0);
    }

    public boolean isInstall() {
        return mInstall;
    }

    public boolean isEnable() {
        return mEnable;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
