/*
 * Holds the wrapper, code and info bundle given at construction, so that a later run on any thread
 * calls recordShowReal with exactly those values.
 */
package app;

import android.os.Bundle;

import com.iflytek.inputmethod.common.mistake.IMistakeAbility;

/** Runs IMistakeAbility.Wrapper's recordShow off the main thread. */
public final class RecordShowTask implements Runnable {

    private final IMistakeAbility.Wrapper mWrapper;
    private final String mCode;
    /**
     * The bundle is kept by reference, so changes made to it before run are what gets recorded.
     */
    private final Bundle mInfos;

    public RecordShowTask(IMistakeAbility.Wrapper wrapper, String code, Bundle infos) {
        mWrapper = wrapper;
        mCode = code;
        mInfos = infos;
    }

    @Override
    public void run() {
        mWrapper.recordShowReal(mCode, mInfos);
    }
}
