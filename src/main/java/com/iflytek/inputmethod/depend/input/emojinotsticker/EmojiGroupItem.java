/*
 * Moves an emoji panel group between processes as a Parcelable. writeToParcel writes the id, name,
 * type and shop flag, and the Parcel constructor reads them back in that order, so the two must
 * change together.
 */
package com.iflytek.inputmethod.depend.input.emojinotsticker;

import android.os.Parcel;
import android.os.Parcelable;

import app.EmojiGroupItemCreator;

/**
 * One group (tab) of the emoji panel: its id, name and type (0 a built-in group, 4 the chat
 * app's bracket emoji), and whether it came from the shop.
 */
public class EmojiGroupItem implements Parcelable {

    public static final Parcelable.Creator CREATOR = new EmojiGroupItemCreator();

    private String mId;
    private String mName;
    private int mType;
    private boolean mFromShop;

    /**
     * Empty item to fill in through the setters; the shop flag stays false because no setter
     * changes it.
     */
    public EmojiGroupItem() {
    }

    public EmojiGroupItem(Parcel parcel) {
        mId = parcel.readString();
        mName = parcel.readString();
        mType = parcel.readInt();
        // The shop flag travels as an int, written as 1 when set, and any nonzero value reads back
        // as true.
        mFromShop = parcel.readInt() != 0;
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

    public void setName(String name) {
        mName = name;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public boolean isFromShop() {
        return mFromShop;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mName);
        dest.writeInt(mType);
        dest.writeInt(mFromShop ? 1 : 0);
    }
}
