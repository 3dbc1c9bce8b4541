/*
 * Rebuilds LocalFontItem objects from a Parcel and makes typed arrays of them, as the
 * Parcelable.Creator contract requires.
 */
package app;

import android.os.Parcel;
import android.os.Parcelable;

import com.iflytek.inputmethod.depend.input.font.entities.LocalFontItem;

public final class LocalFontItemCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(final Parcel parcel) {
        return readFromParcel(parcel);
    }

    @Override
    public Object[] newArray(final int length) {
        return newArrayOf(length);
    }

    public LocalFontItem readFromParcel(final Parcel parcel) {
        return new LocalFontItem(parcel);
    }

    /**
     * Array slots start as null. A negative length throws when the array is created.
     */
    public LocalFontItem[] newArrayOf(final int length) {
        return new LocalFontItem[length];
    }
}
