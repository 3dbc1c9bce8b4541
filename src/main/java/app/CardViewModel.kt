/*
 * Ties the input view's lifecycle to popup, figure-text and search-suggestion services taken from
 * bundleContext. The first two are fetched synchronously at construction and used on every input
 * start and finish. The search manager arrives later through BundleListenerAdapter and may be
 * null. The binding made in init is undone in onCleared with the same listener instance.
 */
package app

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.iflytek.figi.osgi.BundleServiceListener
import com.iflytek.inputmethod.api.search.interfaces.ISearchSugManager
import com.iflytek.inputmethod.depend.main.services.IFigureTextAbility
import com.iflytek.inputmethod.depend.popup.IPopupContainerService

class CardViewModel : KmsInputViewModel() {
    val keyboardDataLiveData: MutableLiveData<InputScaleParams?> = MutableLiveData<InputScaleParams?>()
    var searchSugManager: ISearchSugManager? = null
    private val bundleListener: BundleServiceListener = BundleListenerAdapter(this)

    private val popupContainerService: IPopupContainerService

    private val figureTextAbility: IFigureTextAbility


    init {
        popupContainerService =
            bundleContext.getServiceSync(IPopupContainerService::class.java.getName()) as IPopupContainerService
        figureTextAbility =
            bundleContext.getServiceSync(IFigureTextAbility::class.java.getName()) as IFigureTextAbility
        // searchSugManager stays null until the listener is told of a connection, so callers must
        // allow for null.
        bundleContext.bindService(ISearchSugManager::class.java.getName(), bundleListener)
    }

    override fun attachContext(context: Context) {
        super.attachContext(context)
    }

    override fun onCleared() {
        super.onCleared()
        bundleContext.unBindService(bundleListener)
    }

    override fun resetInputMode() {
        super.resetInputMode()

        // The popup container gets the new editor first, then the ad notice if there is one, and
        // then the figure-text list reloads.
        popupContainerService.onStartInputView(imeCore.editorInfo)

        val inputKeyAdNotice = inputData.getInputKeyAdNotice()
        if (inputKeyAdNotice != null) {
            inputKeyAdNotice.onStartInput()
        }

        figureTextAbility.loadItemList()
    }

    fun onFinishInput() {
        popupContainerService.onFinishInputView()
    }

    /**
     * Which keyboard the input comes from: hardKeyboardType is 1 for an attached hard keyboard,
     * 2 for the floating hard keyboard and 0 for none.
     */
    fun getKeyboardState(): KeyboardState = KeyboardState(
        when {
            // The attached hard keyboard is checked first, so it wins when both checks are true.
            inputModeManager.hasHardKeyboard() -> 1
            inputModeManager.hasFloatHardKeyboard() -> 2
            else -> 0
        }
    )

    class KeyboardState(val hardKeyboardType: Int)
}
