/*
 * Receives search-suggestion callbacks and turns them into composing-pinyin state events and input
 * data. Six services are looked up once at construction and used by the callbacks.
 * notifyCandiSugShow stores a suggestion list and sends SEARCH_SHOW only after several gate checks
 * pass. Whenever a gate fails, or notifySmartSearchSugClose is called, SEARCH_DISMISS is sent
 * instead. The remaining regular-word and hot-news callbacks do nothing.
 */
package app

import android.os.Bundle

import com.iflytek.figi.FIGI
import com.iflytek.inputmethod.api.search.interfaces.ISearchSugCandidateCallback
import com.iflytek.inputmethod.blc.pb.search.nano.SearchSugProtos
import com.iflytek.inputmethod.common.view.popup.IPopupManager
import com.iflytek.inputmethod.depend.input.smartdecode.interfaces.ISearchSmartSugWord
import com.iflytek.inputmethod.depend.popup.IPopupContainerService
import com.iflytek.inputmethod.input.data.InputDataManager
import com.iflytek.inputmethod.input.data.interfaces.InputData
import com.iflytek.inputmethod.input.process.OnKeyActionListener
import com.iflytek.inputmethod.input.view.control.impl.attach.IComposingPinyinStateChangeDispatcher
import com.iflytek.inputmethod.input.view.control.interfaces.IComposingPinyinCloudManager
import com.iflytek.inputmethod.input.view.control.interfaces.ISmartLineViewService

class SearchCandidateCallback : ISearchSugCandidateCallback {

    private val inputData: InputData
    private val keyActionListener: OnKeyActionListener
    private val popupManager: IPopupManager
    private val composingPinyinCloudManager: IComposingPinyinCloudManager
    private val smartLineViewService: ISmartLineViewService
    private val stateChangeDispatcher: IComposingPinyinStateChangeDispatcher

    init {
        // Each getServiceSync result is cast to a non-null type, so a missing or mismatched
        // service makes the cast throw and construction fails.
        inputData = FIGI.getBundleContext().getServiceSync(InputData::class.java.name) as InputData
        keyActionListener = FIGI.getBundleContext().getServiceSync(OnKeyActionListener::class.java.name) as OnKeyActionListener
        popupManager = FIGI.getBundleContext().getServiceSync(IPopupManager::class.java.name) as IPopupManager
        composingPinyinCloudManager = FIGI.getBundleContext().getServiceSync(IComposingPinyinCloudManager::class.java.name) as IComposingPinyinCloudManager
        smartLineViewService = FIGI.getBundleContext().getServiceSync(ISmartLineViewService::class.java.name) as ISmartLineViewService
        stateChangeDispatcher = FIGI.getBundleContext().getServiceSync(IComposingPinyinStateChangeDispatcher::class.java.name) as IComposingPinyinStateChangeDispatcher
    }

    override fun notifySearchCandidateImageShow() {
        // Dispatches event code 1L with no payload.
        inputData.dispatcher.dispatch(1L, null)
    }

    override fun notifyYuYinCaidanKeyAction() {
        // The KeyAction comes from a pool and is recycled as soon as onKeyAction returns, so the
        // listener may use it only during that call.
        val keyAction = KeyAction.obtain(3, -1081, 0, null)
        keyActionListener.onKeyAction(keyAction)
        keyAction.recycle()
    }

    override fun notifyCandiSugShow(sugWords: ArrayList<ISearchSmartSugWord>?, focusPackage: String?, isReadSug: Boolean, sugIndex: Int) {
        // A null list returns without any event. This differs from the failed checks below, which
        // each send SEARCH_DISMISS.
        if (sugWords == null) return
        if (isPopupContainerShowing()) {
            notifySmartSearchSugClose()
            return
        }

        var inputDataManager: InputDataManager? = null
        // inputData is cast to InputDataImpl without a type check; only the delegate's type is
        // tested, and a different delegate leaves inputDataManager null.
        if ((inputData as InputDataImpl).delegate is InputDataManager) {
            inputDataManager = (inputData as InputDataImpl).delegate as InputDataManager
        }
        val checker = SearchSugChecker.getInstance()
        // If availability fails, there is no manager, or a popup window is open, SEARCH_DISMISS is
        // sent instead of showing.
        if (!checker.checkSearchSugAvailable() || inputDataManager == null || isPopupWindowShowing()) {
            notifySmartSearchSugClose()
            return
        }
        // State changes only after every check passes. The package is recorded and the results are
        // stored before SEARCH_SHOW is sent, so listeners reacting to the event find the list
        // already set.
        AlphaUtils.recordPackage(focusPackage)
        inputDataManager.setSmartSearchResult(sugWords)
        // A new Bundle is used here, not the pooled kind. It carries one long value under the
        // content key.
        val data = Bundle()
        data.putLong("search_candidate_content", 33554432L)
        stateChangeDispatcher.notifyStateChange(PinyinStateListener.StateEvent.SEARCH_SHOW, data)
    }

    override fun notifySmartSearchSugClose() {
        stateChangeDispatcher.notifyStateChange(PinyinStateListener.StateEvent.SEARCH_DISMISS, null)
    }

    override fun isSearchCandidateShowing(): Boolean {
        // Returns true if either the smart-line view or the cloud manager reports a visible search
        // candidate.
        return smartLineViewService.isSearchCandidateShowing() || composingPinyinCloudManager.isSearchCandidateShowing()
    }

    override fun isSmartSearchEnable(): Boolean {
        // This runs the same availability check used in notifyCandiSugShow. A true result does not
        // guarantee suggestions will show, because that method also checks popups and the manager.
        return SearchSugChecker.getInstance().checkSearchSugAvailable()
    }

    // Search suggestions are closed while any of these popups is shown
    private fun isPopupContainerShowing(): Boolean {
        // The IDs are checked in order, and the loop returns true at the first popup that is
        // shown.
        val popupIds = intArrayOf(3, 7, 8, 9, 11, 12)
        // Unlike the services cached in init, this one is looked up by its name string on every
        // call.
        val service = FIGI.getBundleContext().getServiceSync("com.iflytek.inputmethod.depend.popup.IPopupContainerService") as IPopupContainerService
        for (popupId in popupIds) {
            if (service.isPopupShown(popupId)) return true
        }
        return false
    }

    private fun isPopupWindowShowing(): Boolean {
        return popupManager.isWindowShowing()
    }

    /**
     * These overloads ignore their notifications and have no effect.
     */
    override fun notifyCouponRegularWordShow(source: String, targetMold: Int, pageInMainThread: Bundle) {}

    override fun notifyDownloadAppRegularWordShow(source: String, targetMold: Int, targetPackage: SearchSugProtos.Item) {}

    override fun notifyDownloadAppRegularWordShow(source: String, targetMold: Int, targetPackage: SearchSugProtos.Item, batchId: String?) {}

    override fun notifyDownloadAppRegularWordShow(source: String, targetMold: Int, targetPackage: SearchSugProtos.Item, batchId: String?, appDownloadInfo: Bundle?) {}

    override fun notifyDownloadAppRegularWordShow(source: String, appName: String, packageName: String, downloadUrl: String, iconDownloadUrl: String, name: String, versionCode: Int) {}

    override fun notifyEBusinessRegularWordShow(source: String, targetMold: Int, targetPackage: SearchSugProtos.Item) {}

    override fun notifyEBusinessRegularWordShow(source: String, targetMold: Int, targetPackage: SearchSugProtos.Item, batchId: String?) {}

    override fun notifyExtensiveCanvasShow(source: String, targetMold: Int, targetPackage: SearchSugProtos.Item) {}

    override fun notifyHotNewsShow() {}

    /**
     * Always reports true and has no side effects.
     */
    override fun notifyHotNewsViewClose(): Boolean = true

    /**
     * This callback is ignored as well.
     */
    override fun notifyNormalRegularWordLinkShow(targetPackage: SearchSugProtos.Item?, source: String?, targetMold: Int, batchId: String?, cardId: Int) {}
}
