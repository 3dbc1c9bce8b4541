/*
 * Forwards input method lifecycle events to the bound IBxManager as numeric event codes, passing
 * bxKbViewShowManager with each one. One shared instance exists, and bindManagers must run before
 * any event is forwarded; until then bxManager is null and each forwarding call is skipped.
 * Start-input and configuration events carry their arguments in a pooled Bundle under fixed string
 * keys, while show-request, window-hidden and selection events pass a null bundle.
 */
package app

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo

import com.iflytek.inputmethod.api.search.interfaces.IBxManager
import com.iflytek.inputmethod.common.objectpool.impl.BundleObjectPool
import com.iflytek.inputmethod.depend.main.services.AbsImeLifecycle

class ImeLifecycleRouter private constructor() : AbsImeLifecycle() {

    private var bxManager: IBxManager? = null
    private lateinit var bxKbViewShowManager: BxKbViewShowManager

    companion object {
        @JvmField
        val instance = ImeLifecycleRouter()
    }

    /**
     * Sets both fields together, so whenever bxManager is non-null the lateinit
     * bxKbViewShowManager is already initialized and reading it inside the bxManager?. blocks
     * cannot throw.
     */
    fun bindManagers(bxManager: IBxManager, bxKbViewShowManager: BxKbViewShowManager) {
        this.bxManager = bxManager
        this.bxKbViewShowManager = bxKbViewShowManager
    }

    override fun onCreate() {
        super.onCreate()
    }

    override fun onCreateCandidatesView() {
        super.onCreateCandidatesView()
    }

    override fun onCreateInputView() {
        super.onCreateInputView()
    }

    override fun onSetInputView(view: View?) {
        super.onSetInputView(view)
    }

    override fun onStartInput(attribute: EditorInfo?, restarting: Boolean) {
        super.onStartInput(attribute, restarting)
        // The bundle is taken from the pool and filled with the editor info and restart flag
        // before either handle call reads it.
        val objectBundle: Bundle = BundleObjectPool.obtain()
        objectBundle.putParcelable("START_INPUT_PARCELABLE_EDITINFO", attribute)
        objectBundle.putBoolean("START_INPUT_BOOLEAN_RESTART", restarting)

        bxManager?.let {
            it.handle(
                268435462,
                0,
                objectBundle,
                bxKbViewShowManager
            )
            // Runs after the first call and receives the same bundle object.
            it.handle(16, 0, objectBundle, bxKbViewShowManager)
        }

    }

    override fun onStartInputView(editorInfo: EditorInfo?, restarting: Boolean) {
        super.onStartInputView(editorInfo, restarting)
        val objectBundle: Bundle = BundleObjectPool.obtain()
        objectBundle.putParcelable("START_INPUT_PARCELABLE_EDITINFO", editorInfo)
        objectBundle.putBoolean("START_INPUT_BOOLEAN_RESTART", restarting)
        bxManager?.handle(
            3,
            0,
            objectBundle,
            bxKbViewShowManager
        )
    }

    override fun onShowInputRequested(flags: Int, configChange: Boolean, showInputForced: Boolean) {
        super.onShowInputRequested(flags, configChange, showInputForced)
        bxManager?.handle(5, 0, null, bxKbViewShowManager)
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        val bundle: Bundle = BundleObjectPool.obtain()
        bundle.putParcelable("CONFIGURATION_CHANGED_PARCELABLE_CONFIGURATION", newConfig)
        bxManager?.handle(8, 0, bundle, bxKbViewShowManager)
    }

    override fun onFinishInputView(finishingInput: Boolean) {
        super.onFinishInputView(finishingInput)
    }

    override fun onFinishInput() {
        super.onFinishInput()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onWindowHidden() {
        super.onWindowHidden()
        bxManager?.handle(4, 0, null, bxKbViewShowManager)
    }

    override fun onUpdateSelection(
        oldSelStart: Int,
        oldSelEnd: Int,
        newSelStart: Int,
        newSelEnd: Int,
        candidatesStart: Int,
        candidatesEnd: Int
    ) {
        // Only the event code is forwarded; none of the selection offsets reach the manager.
        bxManager?.handle(9, 0, null, bxKbViewShowManager)
    }
}
