package com.iflytek.inputmethod.depend.input.userphrase.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A user phrase group: its name, its stored index (kept to find the group again), its type and
 * status, and its phrases in order.
 */
public class UserGroupItem implements Parcelable {

    public String mName;

    public int mIndex;

    public int mType;

    private int mStatus;

    private ArrayList<NewUserPhraseData> mUserPhraseDatas = new ArrayList<>();

    public UserGroupItem() {
    }

    protected UserGroupItem(Parcel in) {
        mName = in.readString();
        mIndex = in.readInt();
        mType = in.readInt();
        mStatus = in.readInt();
        mUserPhraseDatas = in.createTypedArrayList(NewUserPhraseData.CREATOR);
    }

    public int getStatus() {
        return mStatus;
    }

    public ArrayList<NewUserPhraseData> getUserPhraseDatas() {
        return mUserPhraseDatas;
    }

    public int size() {
        return mUserPhraseDatas == null ? 0 : mUserPhraseDatas.size();
    }

    public boolean isEmpty() {
        return size() == 0;
    }

    /** The phrase at index. */
    public NewUserPhraseData get(int index) {
        return mUserPhraseDatas.get(index);
    }

    /** Removes the phrase at index; the later ones move down. */
    public void delete(int index) {
        mUserPhraseDatas.remove(index);
    }

    /**
     * The text of the phrase at index, or null when there is none there.
     */
    public String getContent(int index) {
        if (index < 0 || index >= size()) {
            return null;
        }
        NewUserPhraseData data = mUserPhraseDatas.get(index);
        return data != null ? data.mContent : null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mName);
        dest.writeInt(mIndex);
        dest.writeInt(mType);
        dest.writeInt(mStatus);
        dest.writeTypedList(mUserPhraseDatas);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserGroupItem> CREATOR = new Creator<UserGroupItem>() {
        @Override
        public UserGroupItem createFromParcel(Parcel in) {
            return new UserGroupItem(in);
        }

        @Override
        public UserGroupItem[] newArray(int size) {
            return new UserGroupItem[size];
        }
    };
}
