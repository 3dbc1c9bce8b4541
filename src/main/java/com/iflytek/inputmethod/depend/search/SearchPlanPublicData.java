package com.iflytek.inputmethod.depend.search;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.SearchPlanPublicDataCreator;

/**
 * The public part of a search plan that the search service hands across processes: its id, the
 * mode (position) it is shown in, its icon, the action it runs and any extra values.
 */
public class SearchPlanPublicData implements Parcelable {

    public static final Parcelable.Creator CREATOR = new SearchPlanPublicDataCreator();

    public String mPlanId;
    public String mSusMode;
    public String mIconUrl;
    public String mActionParams;
    public String mContent;
    public Bundle mExtra;

    public SearchPlanPublicData(Parcel parcel) {
        mPlanId = parcel.readString();
        mSusMode = parcel.readString();
        mIconUrl = parcel.readString();
        mActionParams = parcel.readString();
        mContent = parcel.readString();
        mExtra = parcel.readBundle(getClass().getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPlanId);
        dest.writeString(mSusMode);
        dest.writeString(mIconUrl);
        dest.writeString(mActionParams);
        dest.writeString(mContent);
        dest.writeBundle(mExtra);
    }

    @Override
    public String toString() {
        return "SearchPlanPublicData{planId=" + mPlanId + ", susMode=" + mSusMode + ", iconUrl=" + mIconUrl
                + ", actionParams=" + mActionParams + ", content=" + mContent + ", extra=" + mExtra + "}";
    }
}
