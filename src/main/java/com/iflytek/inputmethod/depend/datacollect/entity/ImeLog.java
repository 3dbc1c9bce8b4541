/*
 * Carries one input-method log request across a Parcel: an int command (one of the CMD_
 * constants), string type, control code and event name, two maps of extras, a count, content text
 * and a bin-log flag. Fields are public and set directly by callers; writeToParcel writes them in
 * a fixed order and CREATOR supplies the reader.
 */
package com.iflytek.inputmethod.depend.datacollect.entity;

import android.os.Parcel;
import android.os.Parcelable;

import app.ImeLogCreator;

import java.util.Map;

/**
 * 输入法日志类
 */
public final class ImeLog implements Parcelable {

    public static final int CMD_COLLECT_LOG = 1;

    public static final int CMD_UPLOAD_LOG_BY_TYPE = 2;

    public static final int CMD_OPEN_SETTING_VIEW = 3;

    public static final int CMD_UPLOAD_ERROR = 4;

    public static final int CMD_START_INPUT_VIEW = 5;

    public static final int CMD_COLLECT_OP_PATH_NODE_INFO = 6;

    /**
     * Android looks up this static field to rebuild instances from a parcel, so it must read the
     * fields in exactly the order writeToParcel writes them.
     */
    public static final Parcelable.Creator<ImeLog> CREATOR = new ImeLogCreator();

    public int mCmd;

    public String mType;

    public String mControlCode;

    public Map<String, String> mExtras;

    public String mEventName;

    public int mCount;

    public Map<String, Integer> mCountExtras;

    public String mContent;

    public boolean mIsBinLog;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Whatever reads this parcel must read in the same order: command, type, control code,
        // extras, event name, count, count extras, content, then the bin-log flag as one byte (1 for
        // true, 0 for false).
        dest.writeInt(mCmd);
        dest.writeString(mType);
        dest.writeString(mControlCode);
        dest.writeMap(mExtras);
        dest.writeString(mEventName);
        dest.writeInt(mCount);
        dest.writeMap(mCountExtras);
        dest.writeString(mContent);
        dest.writeByte(mIsBinLog ? (byte) 1 : (byte) 0);
    }

    /**
     * Only the command, type and event name are printed; the maps, count, content and bin-log flag
     * are left out of the string.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("ImeLog");
        sb.append(",cmd=").append(mCmd);
        sb.append(",type=").append(mType);
        sb.append(",eventName=").append(mEventName);

        return sb.toString();
    }
}
