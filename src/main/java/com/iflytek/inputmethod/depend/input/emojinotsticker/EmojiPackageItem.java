/*
 * Passes an emoji package between processes as a Parcelable. writeToParcel writes the code, name,
 * group id and preview text, and the Parcel constructor reads them back in the same order.
 */
package com.iflytek.inputmethod.depend.input.emojinotsticker;

import android.os.Parcel;
import android.os.Parcelable;

import app.EmojiPackageItemCreator;

/**
 * One emoji package as it passes between processes: its code, name, the group it belongs to and
 * its preview text.
 */
public class EmojiPackageItem implements Parcelable {

    public static final Parcelable.Creator CREATOR = new EmojiPackageItemCreator();

    private String mCode;
    private String mName;
    private long mGroupId;
    private String mPreviewDesc;

    /**
     * Empty package to build up through the setters before it is written to a Parcel.
     */
    public EmojiPackageItem() {
    }

    public EmojiPackageItem(Parcel parcel) {
        mCode = parcel.readString();
        mName = parcel.readString();
        // The group id is a long, so it must be read with readLong to match writeLong; reading an
        // int here would misalign the preview text after it.
        mGroupId = parcel.readLong();
        mPreviewDesc = parcel.readString();
    }

    public String getCode() {
        return mCode;
    }

    public void setCode(String code) {
        mCode = code;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public long getGroupId() {
        return mGroupId;
    }

    public void setGroupId(long groupId) {
        mGroupId = groupId;
    }

    public String getPreviewDesc() {
        return mPreviewDesc;
    }

    public void setPreviewDesc(String previewDesc) {
        mPreviewDesc = previewDesc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mCode);
        dest.writeString(mName);
        dest.writeLong(mGroupId);
        dest.writeString(mPreviewDesc);
    }
}
