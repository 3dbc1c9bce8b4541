/*
 * Looks for a replacement menu and tool icon notice of type 1038 and, when one is installed on
 * candHelper, posts a dispatch to the UI handler.
 */
package app

import com.iflytek.common.util.log.Logging

internal class MenuAndToolIconNoticeTask(val candHelper: CandidateDataReceiver, val iconHelper: MenuAndToolIconHelper) : Runnable {

    override fun run() {
        val oldNotice = candHelper.notice
        // A notice that is still within its display period is kept
        if (oldNotice != null) {
            val startTime = oldNotice.mStartTime
            val endTime = oldNotice.mEndTime
            val curTime = System.currentTimeMillis()
            // Start-inclusive, end-exclusive: with start 100 and end 200, time 200 no longer keeps
            // the notice.
            if (startTime <= curTime && endTime > curTime) {
                return
            }
        }
        if (Logging.isDebugLogging()) {
            Logging.d(MenuAndToolIconHelper.TAG, "check menu and tool icon replace notice")
        }
        val newNotice = iconHelper.assistService.noticeManager?.getlNoticeDataByType(1038)
        if (newNotice != null) {
            // An expired notice with the same id stays and nothing is posted.
            if (oldNotice != null) {
                if (newNotice.mMsgId != oldNotice.mMsgId) {
                    candHelper.notice = newNotice
                    iconHelper.uiHandler.post(MenuIconDispatchFirstTask(this))
                }
                return
            }
            candHelper.notice = newNotice
            iconHelper.uiHandler.post(MenuIconDispatchSecondTask(this))
        }
    }

}
