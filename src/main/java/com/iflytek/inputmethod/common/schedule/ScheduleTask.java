/*
 * Parcelable record of one scheduled Intent: an id derived from the Intent, the launch type, the
 * absolute trigger time, and a way to fire it. ScheduleManager builds it through the
 * package-private constructor. The Parcel constructor and writeToParcel must keep the same field
 * order (id, intent, type ordinal, trigger time), or a task read back in another process is
 * corrupted. execute dispatches the Intent according to its type and catches any failure.
 */
package com.iflytek.inputmethod.common.schedule;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import app.ScheduleTaskCreator;

import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.time.TimeUtils;
import com.iflytek.figi.FIGI;

/**
 *  Desc：定时任务
 */
public final class ScheduleTask implements Parcelable
{
    /**
     * Parcelable requires a public static field with exactly this name in order to recreate
     * instances from a Parcel.
     */
    public static final Parcelable.Creator<ScheduleTask> CREATOR = new ScheduleTaskCreator();

    //任务id
    private final int mId;
    //Intent 支持 Activity/Service/Broadcast
    private final Intent mIntent;
    //类型
    private final ScheduleType mType;
    //即将执行时间
    private final long mTriggerTime;
    //根据 Intent 获取唯一定时任务 ID ,用于区分不同任务
    public static int getId(@NonNull Intent intent) {
        // This changes the caller's Intent, pinning it to the host package. filterHashCode ignores
        // extras, so two Intents that differ only in extras receive the same id.
        intent.setPackage(FIGI.getBundleContext().getApplicationContext().getPackageName());
        // 生成Intent唯一标识
        return intent.filterHashCode();
    }
    //定时任务构造函数
    ScheduleTask(Intent intent, ScheduleType type, long triggerTime) {
        // Because getId sets the package on this same Intent object, the stored mIntent is already
        // restricted to the host package.
        this.mId = getId(intent);
        this.mIntent = intent;
        this.mType = type;
        this.mTriggerTime = triggerTime;
    }
    // 通过Parcel构建ScheduleTask
    public ScheduleTask(Parcel source)
    {
        mId = source.readInt();
        mIntent = source.readParcelable(Intent.class.getClassLoader());
        // The type travels as an ordinal, so reordering or inserting ScheduleType constants
        // changes how a stored value decodes, and an out-of-range value throws
        // ArrayIndexOutOfBoundsException.
        mType = ScheduleType.values()[source.readInt()];
        mTriggerTime = source.readLong();
    }

    //跨进程传输时需要进行序列化
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(mId);
        dest.writeParcelable(mIntent, flags);
        dest.writeInt(mType.ordinal());
        dest.writeLong(mTriggerTime);
    }

    @Override
    public int describeContents()
    {
        // Returns 0 because none of the written contents are flagged as file descriptors.
        return 0;
    }

    public int getId()
    {
        return mId;
    }

    public Intent getIntent()
    {
        return mIntent;
    }

    public ScheduleType getType()
    {
        return mType;
    }

    public long getTriggerTime()
    {
        return mTriggerTime;
    }

    public void execute(Context context)
    {
        if (null == context || null == mIntent)
        {
            return;
        }
        try
        {
            if (Logging.isDebugLogging())
            {
                Logging.d(ScheduleManager.TAG, "execute task " + this);
            }
            // The switch has no default branch. A null mType makes the switch throw
            // NullPointerException, which the catch below absorbs.
            switch (mType)
            {
                case Activity:
                    // Starting an Activity from a non-Activity context requires
                    // FLAG_ACTIVITY_NEW_TASK; the flag is added to the stored Intent itself, so it
                    // persists on later calls.
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(mIntent);
                    break;
                case Service:
                    context.startService(mIntent);
                    break;
                case ForegroundService:
                // startForegroundService exists only from API 26; on older releases a plain
                // startService is the equivalent.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                {
                    context.startForegroundService(mIntent);
                }
                else
                {
                    context.startService(mIntent);
                }
                break;
                    case Broadcast:
                    context.sendBroadcast(mIntent);
                    break;
            }
        }
        catch (Exception e)
        {
            if (Logging.isDebugLogging())
            {
                Logging.e(ScheduleManager.TAG, "execute task error!", e);
            }
        }
    }

    @Override
    public String toString()
    {
        // The trigger time is printed through TimeUtils as a formatted date rather than as raw
        // milliseconds.
        return "ScheduleTask{" +
                "mId=" + mId +
                ", mIntent=" + mIntent +
                ", mType=" + mType +
                ", mTriggerTime=" + TimeUtils.getSimpleDateFormatTime(mTriggerTime) +
                '}';
    }
}
