/*
 * Rebuilds an ImeLog field by field from a parcel. The read order must match the write order
 * exactly, because a parcel carries no field names and one misplaced read shifts every later
 * value.
 */
package app;

import android.os.Parcel;
import android.os.Parcelable;

import com.iflytek.inputmethod.depend.datacollect.entity.ImeLog;

/**
 * Rebuilds an ImeLog from a parcel in the order ImeLog.writeToParcel writes it.
 */
public final class ImeLogCreator implements Parcelable.Creator<ImeLog> {

    @Override
    public ImeLog createFromParcel(Parcel in) {
        ImeLog log = new ImeLog();
        log.mCmd = in.readInt();
        log.mType = in.readString();
        log.mControlCode = in.readString();
        // Maps are read with ImeLog's class loader so that their values resolve to app classes
        // rather than only framework ones.
        log.mExtras = in.readHashMap(ImeLog.class.getClassLoader());
        log.mEventName = in.readString();
        log.mCount = in.readInt();
        log.mCountExtras = in.readHashMap(ImeLog.class.getClassLoader());
        log.mContent = in.readString();
        // The flag travels as one byte, and any non-zero byte reads as true.
        log.mIsBinLog = in.readByte() != 0;
        return log;
    }

    @Override
    public ImeLog[] newArray(int size) {
        return new ImeLog[size];
    }
}
