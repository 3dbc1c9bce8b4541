/*
 * Clears the RunConfig fly pocket back-event flag when run; SmartAssistantViewManager posts it 100
 * ms after a dismiss.
 */
package app

import com.iflytek.inputmethod.depend.config.settings.RunConfig

internal object FlyPocketResetRunnable : Runnable {
    override fun run() {
        RunConfig.setFlyPocketNeedConsumeBackEvent(false)
    }
}
