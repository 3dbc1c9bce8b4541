package app

import app.GameKeyboardController.Companion.toMagicSymbolData
import com.iflytek.inputmethod.common.servicedata.OnFinishListener
import com.iflytek.inputmethod.depend.input.gamekeyboard.entities.MagicSymbolData
import java.lang.ref.WeakReference

/**
 * Turns the loaded emoticon groups into the game keyboard's magic symbols, for as long as the
 * controller that asked is still there.
 */
class MagicSymbolCallback(
    controller: GameKeyboardController,
    private val listener: OnFinishListener<ArrayList<MagicSymbolData>>
) : OnFinishListener<ArrayList<EmoticonItem>> {
    private val controllerRef = WeakReference(controller)

    override fun onFinish(success: Boolean, data: ArrayList<EmoticonItem>?, extra: Any?) {
        controllerRef.get() ?: return
        val symbols = ArrayList<MagicSymbolData>()
        data?.forEach { symbols.add(it.toMagicSymbolData()) }
        listener.onFinish(success, symbols, extra)
    }
}
