/*
 * Rebuilds LanguageInfo objects read back from a parcel, and makes arrays of them, as Android's
 * Parcelable contract requires.
 */
package app;

import android.os.Parcel;
import android.os.Parcelable;

import com.iflytek.inputmethod.depend.input.language.bean.LanguageInfo;

/**
 * Rebuilds a LanguageInfo from a parcel.
 */
public class LanguageInfoCreator implements Parcelable.Creator<LanguageInfo> {

    @Override
    public LanguageInfo createFromParcel(Parcel source) {
        return new LanguageInfo(source);
    }

    @Override
    public LanguageInfo[] newArray(int size) {
        // Every slot starts null, for the caller to fill.
        return new LanguageInfo[size];
    }
}
