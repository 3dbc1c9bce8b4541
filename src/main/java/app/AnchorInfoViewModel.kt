/*
 * Relays cursor coordinates from the input method core into LiveData. requestUpdates registers
 * this view model as the cursor callback, and each onCursorUpdate replaces anchorInfo with a new
 * array holding x, y and z. stopUpdates or onCleared unregisters it.
 */
package app

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.iflytek.figi.FIGI
import com.iflytek.inputmethod.depend.main.services.IImeCore
import com.iflytek.inputmethod.imecore.api.CursorAnchorInfoCallback
import com.iflytek.inputmethod.kms.KeyboardManagerService

public class AnchorInfoViewModel : ViewModel(), CursorAnchorInfoCallback {
    private val placeholder = MutableLiveData<Any>()
    private val anchorInfoData = MutableLiveData<FloatArray>()
    /**
     * Resolved once, at construction; the cast throws if the service lookup returns anything that
     * is not an IImeCore.
     */
    private val imeCore: IImeCore =
        FIGI.getBundleContext().getServiceSync(IImeCore::class.java.name) as IImeCore

    public var keyboardManagerService: KeyboardManagerService? = null
    public val anchorInfo: MutableLiveData<FloatArray> = anchorInfoData

    public fun requestUpdates() {
        imeCore.requestCursorUpdates(this)
    }

    public fun stopUpdates() {
        imeCore.removeCursorUpdates(this)
    }

    override fun onCleared() {
        // Unregistering here also covers a view model that is discarded while updates are still
        // requested.
        imeCore.removeCursorUpdates(this)
    }

    override fun onCursorUpdate(x: Float, y: Float, z: Float) {
        // Assigning value directly assumes the callback arrives on the main thread, as LiveData
        // requires. Each update is a fresh array, so an array that observers already hold is never
        // mutated.
        anchorInfo.value = floatArrayOf(x, y, z)
    }
}
