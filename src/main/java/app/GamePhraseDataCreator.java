/*
 * Rebuilds GamePhraseData objects from a Parcel and makes typed arrays of them, as the
 * Parcelable.Creator contract requires.
 */
package app;

import android.os.Parcel;
import android.os.Parcelable;

import com.iflytek.inputmethod.depend.input.gamekeyboard.entities.GamePhraseData;

public final class GamePhraseDataCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(final Parcel parcel) {
        return readFromParcel(parcel);
    }

    @Override
    public Object[] newArray(final int length) {
        return newArrayOf(length);
    }

    public GamePhraseData readFromParcel(final Parcel parcel) {
        return new GamePhraseData(parcel);
    }

    /**
     * Array slots start as null. A negative length throws when the array is created.
     */
    public GamePhraseData[] newArrayOf(final int length) {
        return new GamePhraseData[length];
    }
}
