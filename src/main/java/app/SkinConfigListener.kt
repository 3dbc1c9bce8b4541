/*
 * Reacts to RunConfig changes by comparing the current skin id with the one cached in
 * SkinStyleProvider. Only when they differ does it store the new id and notify every observer. The
 * channel and key arguments are not inspected.
 */
package app

import com.iflytek.inputmethod.depend.config.settings.OnOutConfigListener
import com.iflytek.inputmethod.depend.config.settings.RunConfig

class SkinConfigListener internal constructor(private val skinHolder: SkinStyleProvider) : OnOutConfigListener {

    override fun onConfigChange(ch: String?, keys: List<String>?) {
        val latestSkinId = RunConfig.getCurrentSkinId()
        // Any config change runs this check, but observers hear only about an actual change of
        // skin id.
        if (skinHolder.skinId == latestSkinId) {
            return
        }

        skinHolder.skinId = latestSkinId
        for (observer in skinHolder.observers) {
            observer.onStyleChanged()
        }
    }

    override fun onConfigError(ch: String?, errorDetail: String?) {
        // Config-loading failures are ignored.
    }

    override fun onConfigRemove(ch: String?, keys: List<String>?) {
        // Removed config groups are ignored.
    }
}
