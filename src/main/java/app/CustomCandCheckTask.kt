/*
 * Decides whether the custom candidate notice changed and, if so, records it in RunConfig and asks
 * candHelper to refresh. A pushed notice of type 1034 wins; without one, a search plan for mode
 * "101" may be turned into a notice instead. Every path that stops early leaves RunConfig
 * untouched.
 */
package app

import android.text.TextUtils

import com.iflytek.common.util.log.Logging
import com.iflytek.inputmethod.depend.config.settings.AssistSettings
import com.iflytek.inputmethod.depend.config.settings.RunConfig
import com.iflytek.inputmethod.depend.notice.entity.NoticeItem
import com.iflytek.inputmethod.depend.search.SearchDataUtils

internal class CustomCandCheckTask(val candSource: CustomCandSource, val candHelper: CandidateDataReceiver) : Runnable {

    override fun run() {
        val assistProxyService = candSource.assistProcessService ?: return
        val noticeManager = assistProxyService.noticeManager ?: return
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "check cand notice")
        }
        var noticeItem: NoticeItem? = noticeManager.getlNoticeDataByType(1034)
        if (Logging.isDebugLogging()) {
            Logging.e(TAG, "notice = $noticeItem")
        }

        var isSearchData = false
        if (noticeItem == null) {
            // Without privacy authorization, candHelper is still given null search data and the
            // current icon mode.
            val searchPlanPublicData = if (AssistSettings.isPrivacyAuthorized()) {
                candSource.searchSugProcess?.getCurValidPlanBySusMode("101")
            } else {
                null
            }
            candHelper.setSearchData(searchPlanPublicData)
            candHelper.setCandIconMode(candSource.candIconMode)
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "custom cand icon searchPlanPublicData =$searchPlanPublicData")
            }
            // A plan whose extras set CandIconMode to "102" must also pass isMeetTimesCondition;
            // otherwise the run ends after search data was set but before any notice is built.
            if (null != searchPlanPublicData && null != searchPlanPublicData.mExtra) {
                val candIconMode = searchPlanPublicData.mExtra.get("CandIconMode") as String?
                if (TextUtils.equals(candIconMode, "102") && !SearchDataUtils.isMeetTimesCondition(searchPlanPublicData)) {
                    if (Logging.isDebugLogging()) {
                        Logging.d(TAG, "search data mode is five replace, not meet N-M condition,return")
                    }
                    return
                }
                noticeItem = NoticeItemBuilder.build(searchPlanPublicData)
                isSearchData = true
            }
        } else {
            // A pushed notice takes precedence, so search data is nulled while the icon mode is
            // left as it was.
            candHelper.setSearchData(null)
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "customCandHelper.setSearchData(null)，setCandIconMode(null);")
            }
        }
        if (noticeItem != null) {
            val curCustomNoticeContent = noticeItem.toJsonObject().toString()
            // A new message id drops the previous custom notice; the same id falls through to the
            // content check.
            if (noticeItem.mMsgId != RunConfig.getLastCustomCandNoticeID()) {
                candHelper.clearCustomNotice()
            } else {
                val lastCustomNoticeContent = RunConfig.getCustomNoticeContentString()
                // With the same id, a pushed notice stops on any stored content, while search data
                // stops only on identical text. Example: stored "A", new "B": pushed notice
                // returns, search data refreshes. Empty stored text always refreshes.
                if (!TextUtils.isEmpty(lastCustomNoticeContent) && !isSearchData
                        || !TextUtils.isEmpty(lastCustomNoticeContent) && TextUtils.equals(lastCustomNoticeContent, curCustomNoticeContent) && isSearchData) {
                    return
                }
            }
            RunConfig.setCurrentCustomCandNoticeID(noticeItem.mMsgId)
            RunConfig.setCustomNoticeContentString(curCustomNoticeContent)
            candHelper.refreshCandidates(true)
        }
    }

    companion object {

        private val TAG = "CustomCandDataHelper"
    }
}
