package app

import android.content.Context
import android.graphics.drawable.Drawable
import com.iflytek.figi.osgi.BundleContext
import com.iflytek.inputmethod.api.search.interfaces.IBxManager
import com.iflytek.inputmethod.common.view.widget.GridGroup
import com.iflytek.inputmethod.depend.assist.appconfig.AppConfig
import com.iflytek.inputmethod.depend.input.doutu.IDoutuDataAblity
import com.iflytek.inputmethod.depend.input.smartassistant.ISmartAssistantDisplay
import com.iflytek.inputmethod.depend.popup.IPopupContainerService
import com.iflytek.inputmethod.input.mode.InputMode

/**
 * These are shared services for assist components. appConfig, doutuData, smartAssistantDisplay,
 * sessionId and gridView are nullable, so callers check them before use.
 */
interface AssistContext {
    val bundleContext: BundleContext
    val context: Context
    val executor: MainThreadExecutor
    val inputGate: InputGate
    val appConfig: AppConfig?
    val inputMode: InputMode
    val doutuData: IDoutuDataAblity?
    val bxManager: IBxManager
    val popupService: IPopupContainerService
    val smartAssistantDisplay: ISmartAssistantDisplay?
    val imeInput: ImeInput
    val resources: AssistResources
    val preferences: AssistPreferences
    val dataStore: AssistDataStore
    val statLogger: StatLogger
    val opLogger: OpLogger
    val style: AssistStyle
    val sessionId: String?
    val gridView: GridGroup?

    fun getDrawable(resId: Int): Drawable?

    fun getDrawableWithState(resId: Int, selected: Boolean): Drawable?

    fun getTintedDrawable(resId: Int): Drawable?

    fun getDrawableRes(resId: Int): Drawable?

    fun release()
}
