/*
 * Holds the wrapper, click code, name and info bundle given at construction, so that a later run
 * on any thread calls recordClickReal with exactly those values.
 */
package app;

import android.os.Bundle;

import com.iflytek.inputmethod.common.mistake.IMistakeAbility;

/** Runs IMistakeAbility.Wrapper's recordClick off the main thread. */
public final class RecordClickTask implements Runnable {

    private final IMistakeAbility.Wrapper mWrapper;
    private final String mCode;
    private final String mName;
    /**
     * The bundle is kept by reference, so changes made to it before run are what gets recorded.
     */
    private final Bundle mInfos;

    public RecordClickTask(IMistakeAbility.Wrapper wrapper, String code, String name, Bundle infos) {
        mWrapper = wrapper;
        mCode = code;
        mName = name;
        mInfos = infos;
    }

    @Override
    public void run() {
        mWrapper.recordClickReal(mCode, mName, mInfos);
    }
}
