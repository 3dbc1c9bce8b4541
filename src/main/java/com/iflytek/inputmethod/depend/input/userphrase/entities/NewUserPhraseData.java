/*
 * Holds one phrase's text and carries it across processes as a Parcelable: writeToParcel writes
 * the single string, and the Parcel constructor, reached through CREATOR, reads it back in the
 * same order.
 */
package com.iflytek.inputmethod.depend.input.userphrase.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One phrase of a user phrase group: its text.
 */
public class NewUserPhraseData implements Parcelable {

    /**
     * May be null; writeString and readString carry a null through unchanged.
     */
    public String mContent;

    public NewUserPhraseData() {
    }

    public NewUserPhraseData(String content) {
        mContent = content;
    }

    protected NewUserPhraseData(Parcel in) {
        mContent = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mContent);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NewUserPhraseData> CREATOR = new Creator<NewUserPhraseData>() {
        @Override
        public NewUserPhraseData createFromParcel(Parcel in) {
            return new NewUserPhraseData(in);
        }

        @Override
        public NewUserPhraseData[] newArray(int size) {
            return new NewUserPhraseData[size];
        }
    };
}
