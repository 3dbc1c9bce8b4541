/*
 * Keeps a list of scale observers. On updateLoc it releases the skin service's resources first,
 * then tells each observer that the scale changed.
 */
package app

import com.iflytek.inputmethod.keyboard.normal.fragments.scale.InputScaleService
import com.iflytek.inputmethod.keyboard.normal.fragments.scale.ScaleBean
import com.iflytek.inputmethod.newlayout.InputSkinService

class InputScaleServiceImpl(private val skinService: InputSkinService) : InputScaleService {
    private val observers = ArrayList<ScaleObserver>()

    /** No scale stores its own margins here, so callers use their default margins. */
    override val scaleBean: ScaleBean? = null

    override fun addObserver(observer: ScaleObserver) {
        // Adding an observer twice is ignored, so each observer is notified once per updateLoc.
        if (!observers.contains(observer)) {
            observers.add(observer)
        }
    }

    override fun removeObserver(observer: ScaleObserver) {
        observers.remove(observer)
    }

    override fun updateLoc() {
        skinService.resources.release()
        // Observers are notified in registration order; an observer that adds or removes observers
        // during this loop makes the ArrayList iterator throw.
        for (observer in observers) {
            observer.onScaleChanged()
        }
    }
}
