/*
 * Parcelable creator that rebuilds RecoveryAction objects through that class's Parcel constructor;
 * the untyped interface methods delegate to the typed fromParcel and createArray.
 */
package app;

import android.os.Parcel;
import android.os.Parcelable;

import com.iflytek.inputmethod.recovery.internal.RecoveryAction;

public final class RecoveryActionCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel in) {
        return fromParcel(in);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public RecoveryAction fromParcel(Parcel in) {
        return new RecoveryAction(in);
    }

    public RecoveryAction[] createArray(int size) {
        // Returns an array of the given size with every slot null.
        return new RecoveryAction[size];
    }

}
