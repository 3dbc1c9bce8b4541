package com.iflytek.inputmethod.depend.smart.api.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A classified dictionary as the engine reads it from its header, with where it lies and whether it
 * is loaded. Parcelable, since the smart engine service hands it across processes.
 */
public class ClassDictInfo implements Parcelable {

    /** State of a dictionary that the engine has loaded. */
    private static final int STATE_LOADED = 1;

    private String mDictId;
    private String mDictName;
    private String mDictAuthor;
    private String mDictCategory;
    private String mDictDescription;
    private String mDictExamples;
    private int mDictVersion;
    private int mDictSize;
    private String mDictPath;
    private boolean mInAssets;
    private int mState;

    public ClassDictInfo() {
    }

    protected ClassDictInfo(Parcel in) {
        mDictId = in.readString();
        mDictName = in.readString();
        mDictAuthor = in.readString();
        mDictCategory = in.readString();
        mDictDescription = in.readString();
        mDictExamples = in.readString();
        mDictVersion = in.readInt();
        mDictSize = in.readInt();
        mDictPath = in.readString();
        mInAssets = in.readInt() != 0;
        mState = in.readInt();
    }

    public static final Creator<ClassDictInfo> CREATOR = new Creator<ClassDictInfo>() {
        @Override
        public ClassDictInfo createFromParcel(Parcel in) {
            return new ClassDictInfo(in);
        }

        @Override
        public ClassDictInfo[] newArray(int size) {
            return new ClassDictInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mDictId);
        dest.writeString(mDictName);
        dest.writeString(mDictAuthor);
        dest.writeString(mDictCategory);
        dest.writeString(mDictDescription);
        dest.writeString(mDictExamples);
        dest.writeInt(mDictVersion);
        dest.writeInt(mDictSize);
        dest.writeString(mDictPath);
        dest.writeInt(mInAssets ? 1 : 0);
        dest.writeInt(mState);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Drops the padding that the engine leaves around the header's text fields. */
    public void trimFields() {
        mDictId = trim(mDictId);
        mDictName = trim(mDictName);
        mDictAuthor = trim(mDictAuthor);
        mDictCategory = trim(mDictCategory);
        mDictDescription = trim(mDictDescription);
        mDictExamples = trim(mDictExamples);
    }

    private static String trim(String value) {
        return value == null ? null : value.replace("\u0000", "").trim();
    }

    public boolean isLoaded() {
        return mState == STATE_LOADED;
    }

    public String getDictId() {
        return mDictId;
    }

    public void setDictId(String dictId) {
        mDictId = dictId;
    }

    public void setDictName(String dictName) {
        mDictName = dictName;
    }

    public void setDictAuthor(String dictAuthor) {
        mDictAuthor = dictAuthor;
    }

    public void setDictCategory(String dictCategory) {
        mDictCategory = dictCategory;
    }

    public void setDictDescription(String dictDescription) {
        mDictDescription = dictDescription;
    }

    public String getDictExamples() {
        return mDictExamples;
    }

    public void setDictExamples(String dictExamples) {
        mDictExamples = dictExamples;
    }

    public void setDictVersion(int dictVersion) {
        mDictVersion = dictVersion;
    }

    public int getDictSize() {
        return mDictSize;
    }

    public void setDictSize(int dictSize) {
        mDictSize = dictSize;
    }

    public String getDictPath() {
        return mDictPath;
    }

    public void setDictPath(String dictPath) {
        mDictPath = dictPath;
    }

    public boolean isInAssets() {
        return mInAssets;
    }

    public void setInAssets(boolean inAssets) {
        mInAssets = inAssets;
    }

    public void setState(int state) {
        mState = state;
    }

    @Override
    public String toString() {
        return "ClassDictInfo{id=" + mDictId + ", name=" + mDictName + ", size=" + mDictSize
                + ", state=" + mState + "}";
    }
}
