/*
 * Rebuilds the nested EmojiConfigItem.EmojiSupportItem objects from a Parcel and makes typed
 * arrays of them, as the Parcelable.Creator contract requires.
 */
package app;

import android.os.Parcel;
import android.os.Parcelable;

import com.iflytek.inputmethod.depend.input.emoji.entities.EmojiConfigItem;

public final class EmojiSupportItemCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(final Parcel parcel) {
        return readFromParcel(parcel);
    }

    @Override
    public Object[] newArray(final int length) {
        return newArrayOf(length);
    }

    public EmojiConfigItem.EmojiSupportItem readFromParcel(final Parcel parcel) {
        return new EmojiConfigItem.EmojiSupportItem(parcel);
    }

    /**
     * Array slots start as null. A negative length throws when the array is created.
     */
    public EmojiConfigItem.EmojiSupportItem[] newArrayOf(final int length) {
        return new EmojiConfigItem.EmojiSupportItem[length];
    }
}
