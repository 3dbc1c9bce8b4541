/*
 * Runnable that refreshes the owner's candidate data for its stored keyboard type, with false as
 * the second argument, first logging the running thread's id when crash collection is on.
 */
package app;

import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper;

class CustomCandLoadTask implements Runnable {
    final SkinDataImpl owner;
    final int keyboardType;

    CustomCandLoadTask(SkinDataImpl owner, int keyboardType) {
        this.owner = owner;
        this.keyboardType = keyboardType;
    }

    @Override
    public void run() {
        if (CrashHelper.isCrashCollectOpen()) {
            CrashHelper.log("SkinDataImpl", "load custom cand data in runnable, Current Thread ID is:" + Thread.currentThread().getId());
        }
        owner.refreshCandidates(this.keyboardType, false);
    }
}
