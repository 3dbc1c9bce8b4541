package com.iflytek.inputmethod.depend.input.emoticon.entites;

import android.os.Parcel;
import android.os.Parcelable;

import app.ParsedSymbolCreator;

/**
 * One emoticon text as it is committed, with the cursor offset to apply after the commit (for an
 * emoticon that wants the cursor inside it).
 */
public class ParsedSymbol implements Parcelable {

    public static final Parcelable.Creator CREATOR = new ParsedSymbolCreator();

    protected String mParsedSymbol;
    protected int mCursorOffset;

    public ParsedSymbol() {
    }

    public ParsedSymbol(String parsedSymbol, int cursorOffset) {
        mParsedSymbol = parsedSymbol;
        mCursorOffset = cursorOffset;
    }

    public ParsedSymbol(Parcel parcel) {
        mParsedSymbol = parcel.readString();
        mCursorOffset = parcel.readInt();
    }

    public String getParsedSymbol() {
        return mParsedSymbol;
    }

    public int getCursorOffset() {
        return mCursorOffset;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mParsedSymbol);
        dest.writeInt(mCursorOffset);
    }
}
