/*
 * Rebuilds ExpPictureData objects from a Parcel and makes typed arrays of them, as the
 * Parcelable.Creator contract requires.
 */
package app;

import android.os.Parcel;
import android.os.Parcelable;

import com.iflytek.inputmethod.depend.input.emoji.entities.ExpPictureData;

public final class ExpPictureDataCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(final Parcel parcel) {
        return readFromParcel(parcel);
    }

    @Override
    public Object[] newArray(final int length) {
        return newArrayOf(length);
    }

    public ExpPictureData readFromParcel(final Parcel parcel) {
        return new ExpPictureData(parcel);
    }

    /**
     * Array slots start as null. A negative length throws when the array is created.
     */
    public ExpPictureData[] newArrayOf(final int length) {
        return new ExpPictureData[length];
    }
}
