/*
 * Each run increments the wrapper's repeatCount and asks its guideManager to show the guide. If
 * that fails, it reposts itself on the wrapper's view after the wrapper's delay; once repeatCount
 * exceeds maxRepeat it dismisses the guide type and reports false instead. If the show succeeds it
 * reports true. With repeatCount starting at 0, a maxRepeat of 2 allows three attempts.
 */
package app;

import android.os.Bundle;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.guide.IGuideManager;

/**
 * Retries showing the wrapped guide until it succeeds or the repeat limit is exceeded.
 */
class GuideRetryRunnable implements Runnable {
    final GuideViewWrapper owner;
    final IGuideManager manager;
    final Bundle bundle;

    GuideRetryRunnable(GuideViewWrapper owner, IGuideManager manager, Bundle bundle) {
        this.owner = owner;
        this.manager = manager;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        owner.repeatCount++;
        if (Logging.isDebugLogging()) {
            Logging.i("DelayGuideViewCreatorWrapper", "show " + owner.guideManager.toString() + ", repeat = " + owner.repeatCount);
        }
        if (!owner.guideManager.handleShowGuide(manager, bundle)) {
            if (owner.repeatCount > owner.maxRepeat) {
                manager.dismiss(owner.getGuideType(), false);
                if (owner.callback != null) {
                    owner.callback.onResult(false);
                }
            } else {
                owner.view.postDelayed(this, owner.delay);
            }
        } else if (owner.callback != null) {
            owner.callback.onResult(true);
        }
    }
}
