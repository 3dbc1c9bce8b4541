package com.iflytek.inputmethod.depend.input.emoji.entities;

import android.os.Parcel;
import android.os.Parcelable;

import app.ExpPictureDataCreator;

/**
 * One picture (meme) of a picture pack or of the user's own pictures, as the expression data
 * service hands it between processes.
 */
public class ExpPictureData implements Parcelable {

    public static final Parcelable.Creator CREATOR = new ExpPictureDataCreator();

    /** Business id of the picture. */
    public String mId;
    /** Resource (image) id. */
    public String mResId;
    public String mClientId;
    public String mName;
    /** Preview image address. */
    public String mPreUrl;
    /** Full image address. */
    public String mLinkUrl;
    public String mSource;
    public int mVersion;
    public int mResFrom;
    public int mPersonalAbility;

    public ExpPictureData() {
    }

    public ExpPictureData(Parcel parcel) {
        mId = parcel.readString();
        mResId = parcel.readString();
        mClientId = parcel.readString();
        mName = parcel.readString();
        mPreUrl = parcel.readString();
        mLinkUrl = parcel.readString();
        mSource = parcel.readString();
        mVersion = parcel.readInt();
        mResFrom = parcel.readInt();
        mPersonalAbility = parcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mResId);
        dest.writeString(mClientId);
        dest.writeString(mName);
        dest.writeString(mPreUrl);
        dest.writeString(mLinkUrl);
        dest.writeString(mSource);
        dest.writeInt(mVersion);
        dest.writeInt(mResFrom);
        dest.writeInt(mPersonalAbility);
    }
}
