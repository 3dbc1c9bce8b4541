/*
 * Flips the stored night mode setting and tells each registered listener the new state.
 */
package app

import com.iflytek.inputmethod.depend.config.settings.Settings
import com.iflytek.inputmethod.depend.main.services.SnapshotArrayList
import com.iflytek.inputmethod.keyboard.common.night.NightModeService

class NightModeManager : NightModeService {

    private val nightModeListeners = SnapshotArrayList<NightModeListener>()

    override fun switchNightMode() {
        var nightMode: Boolean
        // The new state is the opposite of the stored one; for example, a stored true writes false
        // and notifies listeners with false.
        val switchedTo = !Settings.isNightModeEnable()
        if (switchedTo) {
            Settings.setNightModeEnable(true)
            nightMode = true
        } else {
            Settings.setNightModeEnable(false)
            nightMode = false
        }
        // Listeners are notified only after the setting is written, so reading Settings inside a
        // listener gives the new value. The loop walks snapshot() rather than the list itself.
        for (listener in nightModeListeners.snapshot()) {
            listener.onNightModeChanged(nightMode)
        }
    }

    override fun addNightModeListener(listener: NightModeListener) {
        nightModeListeners.add(listener)
    }

    override fun removeNightModeListener(listener: NightModeListener) {
        nightModeListeners.remove(listener)
    }
}
