/*
 * Holds the wrapper, action name and info bundle given at construction, so that a later run on any
 * thread calls recordActionReal with exactly those values.
 */
package app;

import android.os.Bundle;

import com.iflytek.inputmethod.common.mistake.IMistakeAbility;

/** Runs IMistakeAbility.Wrapper's recordAction off the main thread. */
public final class RecordActionTask implements Runnable {

    private final IMistakeAbility.Wrapper mWrapper;
    private final String mName;
    /**
     * The bundle is kept by reference, so changes made to it before run are what gets recorded.
     */
    private final Bundle mInfos;

    public RecordActionTask(IMistakeAbility.Wrapper wrapper, String name, Bundle infos) {
        mWrapper = wrapper;
        mName = name;
        mInfos = infos;
    }

    @Override
    public void run() {
        mWrapper.recordActionReal(mName, mInfos);
    }
}
