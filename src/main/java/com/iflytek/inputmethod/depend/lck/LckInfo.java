/*
 * A Parcelable record holding a plan id, an action code with its parameter string, start and end
 * times as longs, and a show-time string. The Parcel constructor and writeToParcel handle the
 * fields in the same order, which lets an instance pass across process or component boundaries.
 */
package com.iflytek.inputmethod.depend.lck;

import android.os.Parcel;
import android.os.Parcelable;

import app.LckInfoCreator;

public class LckInfo implements Parcelable {
    public int mPlanId;
    public int mAction;
    public String mActionParams;

    public long mStartTime;
    public long mEndTime;

    public String mShowTime;

    /**
     * Fields are read in exactly the order writeToParcel writes them; reordering or adding a field
     * in only one of the two methods misaligns every later value.
     */
    public LckInfo(Parcel parcel) {
        mPlanId = parcel.readInt();
        mAction = parcel.readInt();
        mActionParams = parcel.readString();
        mStartTime = parcel.readLong();
        mEndTime = parcel.readLong();
        mShowTime = parcel.readString();
    }

    /**
     * The defaults are zeros and empty strings rather than nulls, so a blank instance writes
     * non-null strings to a Parcel.
     */
    public LckInfo() {
        mPlanId = 0;
        mAction = 0;
        mActionParams = "";
        mStartTime = 0;
        mEndTime = 0;
        mShowTime = "";
    }

    public static final Creator<LckInfo> CREATOR = new LckInfoCreator();

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(mPlanId);
        parcel.writeInt(mAction);
        parcel.writeString(mActionParams);
        parcel.writeLong(mStartTime);
        parcel.writeLong(mEndTime);
        parcel.writeString(mShowTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
