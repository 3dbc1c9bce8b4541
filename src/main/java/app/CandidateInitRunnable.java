/*
 * Task that EngineHandler starts after engine.init() succeeds, with the filtered path plus .lock
 * passed to FileSafeRunnable; work() calls candidateInit on the static engine and always returns
 * true.
 */
package app;

import com.iflytek.inputmethod.util.FileSafeRunnable;

/**
 * 保护Filter的初始化
 */
class CandidateInitRunnable extends FileSafeRunnable {

    final DictFilterEngineWrapper.EngineHandler owner;

    CandidateInitRunnable(DictFilterEngineWrapper.EngineHandler owner, String lockUri) {
        super(lockUri);
        this.owner = owner;
    }

    @Override
    public boolean work() {
        DictFilterEngineWrapper.engine.candidateInit();
        return true;
    }
}
