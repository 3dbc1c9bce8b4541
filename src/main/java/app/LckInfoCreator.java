/*
 * Rebuilds LckInfo objects from a Parcel through their Parcel constructor, and makes LckInfo
 * arrays for Parcelable unmarshalling.
 */
package app;

import android.os.Parcel;
import android.os.Parcelable;

import com.iflytek.inputmethod.depend.lck.LckInfo;

/**
 * Parcelable creator of LckInfo, through its Parcel constructor.
 */
public final class LckInfoCreator implements Parcelable.Creator<LckInfo> {

    @Override
    public LckInfo createFromParcel(Parcel in) {
        return new LckInfo(in);
    }

    @Override
    public LckInfo[] newArray(int size) {
        return new LckInfo[size];
    }
}
