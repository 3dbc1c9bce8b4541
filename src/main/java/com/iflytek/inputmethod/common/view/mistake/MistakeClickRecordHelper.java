package com.iflytek.inputmethod.common.view.mistake;

import android.os.Bundle;
import android.os.SystemClock;

import com.iflytek.common.util.log.Logging;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Keeps the latest mistake-click records: actions (a click on a slot, an app switch, a panel
 * closed) and the dismissals that follow them, each with its time and extras.
 */
public final class MistakeClickRecordHelper {

    private static final String TAG = "MistakeClickRecord";

    private static final int MAX_RECORDS = 50;

    private static final MistakeClickRecordHelper INSTANCE = new MistakeClickRecordHelper();

    private final LinkedList<Record> records = new LinkedList<>();

    private MistakeClickRecordHelper() {
    }

    public static MistakeClickRecordHelper getInstance() {
        return INSTANCE;
    }

    /** Records an action of the given type; extras may be null. */
    public void recordAction(String action, Bundle extras) {
        add(new Record(action, false, extras));
    }

    /** Records that the view of the given slot was dismissed; extras may be null. */
    public void recordDismiss(String slot, Bundle extras) {
        add(new Record(slot, true, extras));
    }

    List<Record> getRecords() {
        synchronized (records) {
            return new ArrayList<>(records);
        }
    }

    private void add(Record record) {
        synchronized (records) {
            records.addLast(record);
            if (records.size() > MAX_RECORDS) {
                records.removeFirst();
            }
        }
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, (record.dismiss ? "dismiss " : "action ") + record.name);
        }
    }

    static final class Record {
        final String name;
        final boolean dismiss;
        final Bundle extras;
        final long time;

        Record(String name, boolean dismiss, Bundle extras) {
            this.name = name;
            this.dismiss = dismiss;
            this.extras = extras == null ? null : new Bundle(extras);
            this.time = SystemClock.elapsedRealtime();
        }
    }
}
