/*
 * Carries one pack's config between processes as a Parcelable. writeToParcel flattens the eight
 * fields in a fixed order, and the Parcel constructor reads them back in that same order, so the
 * two methods must change together. The nested support item follows the same pattern for a package
 * name and a version.
 */
package com.iflytek.inputmethod.depend.input.emoji.entities;

import android.os.Parcel;
import android.os.Parcelable;

import app.EmojiConfigItemCreator;
import app.EmojiSupportItemCreator;

/**
 * One installed emoji / picture pack as its config describes it: id, name, version, preview,
 * whether it ships in the app's assets, and whether it matches the current input (with the error
 * code that tells why not).
 */
public class EmojiConfigItem implements Parcelable {

    /**
     * This is an instance of the app's creator class, held in the static field that Android looks
     * up to rebuild items from a Parcel.
     */
    public static final Parcelable.Creator CREATOR = new EmojiConfigItemCreator();

    private String mId;
    private String mName;
    private int mVersion;
    private String mPreviewPath;
    private boolean mAsserts;
    private boolean mEmoticonType;
    /**
     * Starts true, so an item built with the empty constructor counts as matching until a parcel
     * says otherwise.
     */
    private boolean mMatch = true;
    private int mErrorcode;

    public EmojiConfigItem() {
    }

    /**
     * Reads the fields in write order, so a single field out of place shifts every later read. The
     * three flags come in as ints, where any nonzero value means true.
     */
    public EmojiConfigItem(Parcel parcel) {
        mId = parcel.readString();
        mName = parcel.readString();
        mVersion = parcel.readInt();
        mPreviewPath = parcel.readString();
        mAsserts = parcel.readInt() != 0;
        mEmoticonType = parcel.readInt() != 0;
        mMatch = parcel.readInt() != 0;
        mErrorcode = parcel.readInt();
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getName() {
        return mName;
    }

    public int getVersion() {
        return mVersion;
    }

    public String getPreviewPath() {
        return mPreviewPath;
    }

    public boolean isAsserts() {
        return mAsserts;
    }

    public boolean isEmoticonType() {
        return mEmoticonType;
    }

    public boolean isMatch() {
        return mMatch;
    }

    public int getErrorcode() {
        return mErrorcode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mName);
        dest.writeInt(mVersion);
        dest.writeString(mPreviewPath);
        // Booleans go out as 1 or 0 because the reader turns the ints back into flags.
        dest.writeInt(mAsserts ? 1 : 0);
        dest.writeInt(mEmoticonType ? 1 : 0);
        dest.writeInt(mMatch ? 1 : 0);
        dest.writeInt(mErrorcode);
    }

    /** An app (package) and the lowest version of it that takes the pack's pictures. */
    public static class EmojiSupportItem implements Parcelable {

        public static final Parcelable.Creator CREATOR = new EmojiSupportItemCreator();

        private String mSupportPackageName;
        private int mSupportVersion;

        /**
         * This is the only constructor, so a support item is always built from a Parcel. It reads
         * the package name before the version, matching writeToParcel.
         */
        public EmojiSupportItem(Parcel parcel) {
            mSupportPackageName = parcel.readString();
            mSupportVersion = parcel.readInt();
        }

        public String getSupportPackageName() {
            return mSupportPackageName;
        }

        public int getSupportVersion() {
            return mSupportVersion;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mSupportPackageName);
            dest.writeInt(mSupportVersion);
        }
    }
}
